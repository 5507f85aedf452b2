/*
 * Loads desktop column records and turns them into rendered panels. Records are found by alias (an
 * id lookup followed by a full get), by id, through the rights SQL for a user, or as all enabled
 * ones. A column's data comes from a strategy chosen by its data mode. That data, together with
 * title, URL, height and context path, is fed to a Freemarker template. The first top-level
 * element of the rendered HTML is tagged with template-alias. A disabled column is swapped for a
 * notice panel. The result is packed into JSON along with refresh, display and type settings. The
 * repository also splices rendered templates into a layout's design HTML and groups columns under
 * category names.
 */
package com.lc.ibps.common.desktop.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.common.rights.constants.RightsKey;
import com.lc.ibps.api.common.rights.service.IRightsDefService;
import com.lc.ibps.base.core.engine.freemarker.FreemarkerEngine;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.common.desktop.constant.DataMode;
import com.lc.ibps.common.desktop.domain.DesktopColumn;
import com.lc.ibps.common.desktop.persistence.dao.DesktopColumnQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.repository.DesktopColumnRepository;
import com.lc.ibps.common.desktop.strategy.DesktopColumnStrategy;
import com.lc.ibps.common.desktop.strategy.DesktopColumnStrategyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DesktopColumnRepositoryImpl extends AbstractRepository<String, DesktopColumnPo, DesktopColumn> implements DesktopColumnRepository {
	private final static Logger log = LoggerFactory.getLogger(DesktopColumnRepositoryImpl.class);
	/**
	 * Backs both the alias-to-id lookups here and every generic query the base repository runs
	 * through getQueryDao.
	 */
	private DesktopColumnQueryDao desktopColumnQueryDao;
	private FreemarkerEngine freemarkEngine;
	private IRightsDefService rightsDefService;
	private TypeRepository typeRepository;

	@Autowired
	public void setDesktopColumnQueryDao(DesktopColumnQueryDao desktopColumnQueryDao) {
		this.desktopColumnQueryDao = desktopColumnQueryDao;
	}

	@Autowired
	public void setFreemarkEngine(FreemarkerEngine freemarkEngine) {
		this.freemarkEngine = freemarkEngine;
	}

	@Autowired
	public void setRightsDefService(IRightsDefService rightsDefService) {
		this.rightsDefService = rightsDefService;
	}

	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}

	@Override
	public Class<DesktopColumnPo> getPoClass() {
		return DesktopColumnPo.class;
	}

	@Override
	protected IQueryDao<String, DesktopColumnPo> getQueryDao() {
		return this.desktopColumnQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Same cache name as the layout repository below.
		return "ibps.desktop";
	}

	@Override
	public Integer getCounts() {
		return this.desktopColumnQueryDao.getCounts();
	}

	@Override
	public DesktopColumnPo getByAlias(String alias) {
		// The lookup returns a record used only for its id; get(id) then loads the full column.
		// Returns null when no column has this alias.
		DesktopColumnPo desktopColumnPo = this.desktopColumnQueryDao.getByKey("getIdByAlias", b().a("alias", alias).p());
		return BeanUtils.isEmpty(desktopColumnPo) ? null : get(desktopColumnPo.getId());
	}

	@Override
	public String getDataByAlias(String alias, Map<String, Object> params) throws Exception {
		DesktopColumnPo desktopColumnPo = this.desktopColumnQueryDao.getByKey("getIdByAlias", b().a("alias", alias).p());
		if(BeanUtils.isEmpty(desktopColumnPo)){
			return "";
		}
		// Returns "" for an unknown alias. Otherwise it returns the whole JSON object as text,
		// with html, type, height, refresh settings and, for charts and calendars, option.
		return parseTemplateHtmlJSON(get(desktopColumnPo.getId()), params);
	}
	
	@Override
	public String getColumnDataByAlias(String alias, Map<String, Object> params){
		DesktopColumnPo desktopColumnPo = this.desktopColumnQueryDao.getByKey("getIdByAlias", b().a("alias", alias).p());
		if(BeanUtils.isEmpty(desktopColumnPo)){
			return "";
		}
		// A failure while fetching data is logged, not thrown. The result is then built from null
		// data.
		Object data = null;
		try {
			data = getDesktopData(get(desktopColumnPo.getId()), params);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		// Arrays are written by Jackson; anything else goes through JsonUtil, with "" as the
		// fallback argument.
		if(JsonUtil.isJsonArray(data)){
			return JacksonUtil.toJsonString(data);
		}
		return JsonUtil.getJSONString(data, "");
	}

	@Override
	public String parserDesignHtml(String designHtml, List<DesktopColumnPo> columnList) {
		// Returns null for null or empty design HTML, not "".
		if (StringUtils.isEmpty(designHtml)) {
			return null;
		}
		Document doc = Jsoup.parseBodyFragment(designHtml);
		Elements els = doc.select("[template-alias]");
		Iterator<Element> it = els.iterator();
		String alias = null;
		while (it.hasNext()) {
			Element el = it.next();
			alias = el.attr("template-alias");
			String h = getDesktopColumn(alias, columnList);
			Element parent = el.parent();
			// The placeholder is removed and the column HTML is appended at the end of the parent,
			// so it can move after siblings. For example, <div><a
			// template-alias="x"></a><p></p></div> becomes <div><p></p>X-HTML</div>. An alias that
			// is not in columnList leaves nothing in its place.
			el.remove();
			parent.append(h);
		}
		return doc.body().html();
	}

	/**
	 * Returns the template of the first column whose alias matches, or "" when none does.
	 */
	private String getDesktopColumn(String alias, List<DesktopColumnPo> columnList) {
		for (DesktopColumnPo desktopColumn : columnList) {
			if (alias.equals(desktopColumn.getAlias())) {
				return desktopColumn.getTemplateHtml();
			}
		}
		return "";
	}

	/**
	 * Renders the column and keeps only its html entry, dropping the other settings.
	 */
	public String parseTemplateHtml(DesktopColumnPo desktopColumn, Map<String, Object> params) throws Exception {
		JSONObject json = parseTemplateJSON(desktopColumn, params);
		return json.getString("html");
	}

	private String parseTemplateHtmlJSON(DesktopColumnPo desktopColumn, Map<String, Object> params) throws Exception {
		JSONObject json = parseTemplateJSON(desktopColumn, params);
		return json.toString();
	}

	@Override
	public Object getOptionDataByAlias(String alias, Map<String, Object> params) throws Exception {
		// 只获取启用的
		DesktopColumnPo desktopColumnPo = this.desktopColumnQueryDao.getByKey("getIdByAlias", b().a("alias", alias).a("isEnabled", "Y").p());
		if (BeanUtils.isEmpty(desktopColumnPo)) {
			return "";
		}
		// Returns the strategy's raw data object. Exceptions reach the caller here, whereas
		// getColumnDataByAlias catches them.
		return getDesktopData(get(desktopColumnPo.getId()), params);
	}

	private Object getDesktopData(DesktopColumnPo desktopColumn, Map<String, Object> params) throws Exception {
		Short dms = desktopColumn.getDataMode();
		DataMode dm = DataMode.fromVal(dms);
		// The data mode short is mapped to a DataMode, and the factory returns the strategy that
		// fetches data for that mode.
		DesktopColumnStrategy desktopColumnStrategy = DesktopColumnStrategyFactory.get(dm);
		return desktopColumnStrategy.getData(desktopColumn, params);
	}

	private JSONObject parseTemplateJSON(DesktopColumnPo desktopColumn, Map<String, Object> params) throws Exception {
		String html = desktopColumn.getTemplateHtml();
		Short colType = desktopColumn.getColType();
		JSONObject json = new JSONObject();

		// params must contain a non-null "__ctx"; otherwise toString throws a NullPointerException
		// before any rendering.
		String ctxPath = params.get("__ctx").toString();

		Object data = null;
		try {
			data = getDesktopData(desktopColumn, params);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		// Falls back to a height of 320 when the column has no height set.
		Integer height = BeanUtils.isEmpty(desktopColumn.getColHeight()) ? 320 : desktopColumn.getColHeight().intValue();
		
		// The template sees model.alias, model.title, model.url, model.height, data and ctx.
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("alias", desktopColumn.getAlias());
		model.put("title", desktopColumn.getName());
		model.put("url", desktopColumn.getColUrl());
		model.put("height", height);

		map.put("model", model);
		map.put("data", data);
		map.put("ctx", ctxPath);

		// Prefixing this setting makes Freemarker print numbers without grouping separators, so
		// 12345 renders as 12345 rather than 12,345.
		html = StringUtil.build("<#setting number_format=\"#\">", html);

		html = freemarkEngine.parseByStringTemplate(html, map);

		//设置 定位的alias
		html = parserHtml(html, desktopColumn);
		
		// A column whose enabled flag is "N" has its rendered HTML replaced by a notice panel. The
		// panel keeps template-alias and the same height, so the layout can still find and size
		// it.
		if("N".equals(desktopColumn.getIsEnabled())){
			html = StringUtil.build("<div class=\"portlet light bordered\" template-alias =\"", desktopColumn.getAlias(), "\" template-enabled=\"true\" >",
					"<div class=\"portlet-title tabbable-line\">",
					"<div class=\"caption\"><span class=\"caption-subject font-dark bold uppercase\">", desktopColumn.getName(), "</span></div></div>",
					"<div class=\"portlet-body\"><div class=\"tab-content\"><div class=\"tab-pane active\" id=\"normal\"><div class=\"slimScrollDiv\" style=\"\"><div class=\"portlet-scroller\" style=\"height: ", height, "px;\">",
					"<div class=\"alert alert-info\">该栏目已被禁用！</div>", "</div></div></div></div></div></div>");
		}

		// 图表和日历需要返回数据
		if (DesktopColumnPo.COLUMN_TYPE_CHART == colType.shortValue() || DesktopColumnPo.COLUMN_TYPE_CALENDAR == colType.shortValue()) {
			// Only chart and calendar columns get their data returned under option.
			json.accumulate("option", data);
		}

		// accumulate on keys that are not yet present just sets them, so each key holds a single
		// value. The enabled entry is the raw flag, not a boolean.
		json.accumulate("isRefresh", desktopColumn.getSupportRefesh()).accumulate("refreshTime", desktopColumn.getRefeshTime()).accumulate("show", desktopColumn.getShowEffect()).accumulate("type", colType).accumulate("height", height).accumulate("enabled", desktopColumn.getIsEnabled()).accumulate("html", html);
		return json;
	}

	/**
	 * 解析html，给第一个元素设置 template-alias
	 */
	private String parserHtml(String html, DesktopColumnPo desktopColumn) {
		if (StringUtils.isEmpty(html)) {
			return "";
		}
		Document doc = Jsoup.parseBodyFragment(html);
		Elements els = doc.body().children();
		// If the fragment has no element children (for example, plain text), the original string
		// is returned untagged.
		if(BeanUtils.isEmpty(els)){
			return html;
		}
		Element el = els.first();
		// Only the first top-level element is tagged. Any later siblings stay unmarked.
		el.attr("template-alias", desktopColumn.getAlias());
		return doc.body().html();
	}

	/**
	 * Builds a map in the order of the desktop category's types, keyed by type name. Columns with
	 * an empty type id go last under "默认栏目". Columns whose type id matches no listed type are left
	 * out. If two types share a name, the later one replaces the earlier one. For example, with
	 * types A(id 1) and B(id 2) and columns typed 2, 1, and empty, the result is A:[col typed 1],
	 * B:[col typed 2], 默认栏目:[empty-typed col].
	 */
	@Override
	public Map<String, List<DesktopColumnPo>> getColumnMap(List<DesktopColumnPo> columnList) {

		List<TypePo> typeList = typeRepository.findByCategoryKey(CategoryConstants.CAT_DESKTOP.key());

		Map<String, List<DesktopColumnPo>> typeMap = new LinkedHashMap<String, List<DesktopColumnPo>>();
		String catalog = null;
		List<DesktopColumnPo> list = null;
		String nullCatalog = "null";
		for (DesktopColumnPo desktopColumn : columnList) {
			catalog = desktopColumn.getTypeId();
			if (BeanUtils.isEmpty(catalog)) {
				catalog = nullCatalog;
			}
			list = typeMap.get(catalog);
			if (BeanUtils.isEmpty(list)) {
				list = new ArrayList<>();
			}
			list.add(desktopColumn);
			typeMap.put(catalog, list);
		}
		Map<String, List<DesktopColumnPo>> map = new LinkedHashMap<String, List<DesktopColumnPo>>();
		
		String typeId = null;
		String name = null;
		for (TypePo type : typeList) {
			typeId = type.getId();
			name = type.getName();
			list = typeMap.get(typeId);
			if (BeanUtils.isNotEmpty(list))
				map.put(name, list);
		}
		list = typeMap.get(nullCatalog);
		if (BeanUtils.isNotEmpty(list))
			map.put("默认栏目", list);
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<DesktopColumnPo> getHashRightColumnList(QueryFilter queryFilter, Map<String, Object> params, boolean isParse) throws Exception {
		// Paging and sort fields are cleared so the query returns every matching row. Other filter
		// types are passed on unchanged.
		if (queryFilter instanceof DefaultQueryFilter) {
			((DefaultQueryFilter) queryFilter).setPage(null);
			((DefaultQueryFilter) queryFilter).setFieldSortList(null);
		}

		List<DesktopColumnPo> list = this.query(queryFilter);

		if (isParse) {
			// When isParse is set, each returned record's templateHtml is overwritten with its
			// rendered HTML.
			parseList(list, params);
		}

		return list;
	}

	private void parseList(List<DesktopColumnPo> list, Map<String, Object> params) throws Exception {
		if (BeanUtils.isEmpty(list)) {
			return;
		}

		for (DesktopColumnPo desktopColumn : list) {
			String templateHtml = parseTemplateHtml(desktopColumn, params);
			desktopColumn.setTemplateHtml(templateHtml);
		}
	}

	@Override
	public String getHtmlById(String id, Map<String, Object> params) throws Exception {
		DesktopColumnPo desktopColumn = get(id);
		// An unknown id gives "", not an exception.
		return BeanUtils.isEmpty(desktopColumn) ? "" : parseTemplateHtml(desktopColumn, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<DesktopColumnPo> getDesktopColumnData(Map<String, Object> params, boolean isAdmin, String userId) throws Exception {
		List<DesktopColumnPo> list = new ArrayList<DesktopColumnPo>();
		// Admins get every enabled column. Other users get only the enabled columns their rights
		// allow. In both cases each template is then rendered in place on the returned records.
		if (isAdmin) {
			list = findByKey("findAllEnabled", "findIdsAllEnabled", b().a("isEnabled", "Y").p());
		} else {
			list = getByUserIdFilter(userId);
		}

		for (DesktopColumnPo desktopColumn : list) {
			String templateHtml = parseTemplateHtml(desktopColumn, params);
			desktopColumn.setTemplateHtml(templateHtml);
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	private List<DesktopColumnPo> getByUserIdFilter(String userId) {
		// The rights service builds an SQL fragment for this user. It is passed as the "sql"
		// parameter, together with isEnabled=Y, to the named query.
		String sql = rightsDefService.buildSqls(RightsKey.DESKTOP_COLUMN.getKey(), userId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sql", sql);
		params.put("isEnabled", "Y");
		return findByKey("getByUserIdFilter", "getIdByUserIdFilter", params);
	}

	@Override
	public List<DesktopColumnPo> findByUserIdFilter(String userId) throws Exception {
		return getByUserIdFilter(userId);
	}
}
