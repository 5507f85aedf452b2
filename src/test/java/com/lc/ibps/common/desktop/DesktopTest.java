/*
 * Exercises the desktop module against a Spring Boot context and its database. It covers saving
 * columns and layouts, rendering column templates with data taken from configuration properties,
 * filtering columns by user rights, grouping columns by desktop type, repeated template seeding
 * and cache warm-up. Each test puts a fresh unique id into its names and aliases, so runs that
 * share one database do not see each other's rows. The column helper links a column to a property
 * key through its data source name. The rendering test registers that key on the environment
 * before the repository reads it.
 */
package com.lc.ibps.common.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.common.desktop.service.IDesktopColumnService;
import com.lc.ibps.api.common.rights.service.IRightsDefMgrService;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.bootstrap.DesktopCacheLoadingInitialzation;
import com.lc.ibps.common.bootstrap.SysCacheLoadingInitialzation;
import com.lc.ibps.common.desktop.domain.DesktopColumn;
import com.lc.ibps.common.desktop.domain.DesktopLayout;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;
import com.lc.ibps.common.desktop.repository.DesktopColumnRepository;
import com.lc.ibps.common.desktop.repository.DesktopLayoutRepository;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class DesktopTest {

	/**
	 * Template parameters passed to every rendering and data call; the singleton map cannot be
	 * modified.
	 */
	private static final Map<String, Object> PARAMS = Collections.singletonMap("__ctx", "/ctx");

	@Autowired
	private DesktopColumn desktopColumn;
	@Autowired
	private DesktopColumnRepository columnRepository;
	@Autowired
	private DesktopLayout desktopLayout;
	@Autowired
	private DesktopLayoutRepository layoutRepository;
	@Autowired
	private IDesktopColumnService desktopColumnService;
	@Autowired
	private IRightsDefMgrService rightsDefMgrService;
	@Autowired
	private DesktopCacheLoadingInitialzation desktopCacheLoading;
	@Autowired
	private SysCacheLoadingInitialzation sysCacheLoading;
	@Autowired
	private ConfigurableEnvironment env;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Saves a chart column with the given enabled flag and type. Its data source is "q" plus the
	 * alias, so alias "c1" reads from property form.custom-query.qc1, and the FreeMarker template
	 * lists each row's title as a span.
	 */
	private DesktopColumnPo column(String alias, String enabled, String typeId) {
		DesktopColumnPo po = new DesktopColumnPo();
		po.setName("栏目" + alias);
		po.setAlias(alias);
		po.setIsEnabled(enabled);
		po.setTypeId(typeId);
		po.setColType(DesktopColumnPo.COLUMN_TYPE_CHART);
		po.setDataMode((short) 1);
		po.setDataFrom("q" + alias);
		po.setTemplateHtml("<div><#list data as d><span>${d.title}</span></#list></div>");
		desktopColumn.save(po);
		return po;
	}

	/**
	 * Keeps the repository's order, so list equality checks order as well as membership.
	 */
	private static List<String> aliases(List<DesktopColumnPo> columns) {
		return columns.stream().map(DesktopColumnPo::getAlias).collect(Collectors.toList());
	}

	@Test
	void desktopColumns() throws Exception {
		String p = UniqueIdUtil.getId();
		// Added first so it wins over the other property sources; later assertions expect the data
		// of the column with alias c<p> to be exactly this two-row JSON.
		env.getPropertySources().addFirst(new MapPropertySource("query" + p, Collections.singletonMap("form.custom-query.qc" + p, "[{\"title\":\"a\"},{\"title\":\"b\"}]")));
		DesktopColumnPo on = column("c" + p, "Y", null);
		DesktopColumnPo off = column("d" + p, "N", null);
		// With the flag true and no user, the enabled column comes back rendered and the disabled
		// one is left out.
		List<DesktopColumnPo> all = columnRepository.getDesktopColumnData(PARAMS, true, null);
		DesktopColumnPo parsed = all.stream().filter(c -> c.getAlias().equals("c" + p)).findFirst().get();
		// Dot-all regex: the list expands rows a and b into two spans inside a div tagged with the
		// column alias. The failure message shows the actual HTML.
		assertTrue(parsed.getTemplateHtml().matches("(?s)<div template-alias=\"c" + p + "\">\\s*<span>a</span><span>b</span>\\s*</div>"), parsed.getTemplateHtml());
		assertTrue(!aliases(all).contains("d" + p));
		String user = "u" + p;
		// Grants the enabled column to a user id that no other row uses, so the per-user query
		// below must return just this column.
		rightsDefMgrService.save("desktopColumn", on.getId(), "[{\"rightsType\":\"employee\",\"rightsId\":\"" + user + "\"}]");
		assertEquals(Arrays.asList("c" + p), aliases(columnRepository.getDesktopColumnData(PARAMS, false, user)));
		assertTrue(columnRepository.findByUserIdFilter("v" + p).isEmpty());
		assertTrue(columnRepository.getHtmlById(on.getId(), PARAMS).contains("<span>b</span>"));
		// A disabled column renders the disabled notice instead of its template.
		assertTrue(columnRepository.getHtmlById(off.getId(), PARAMS).contains("该栏目已被禁用"));
		assertTrue(columnRepository.getDataByAlias("c" + p, PARAMS).contains("\"option\":[{\"title\":\"a\"},{\"title\":\"b\"}]"));
		assertEquals("[{\"title\":\"a\"},{\"title\":\"b\"}]", columnRepository.getColumnDataByAlias("c" + p, PARAMS));
		assertEquals(2, ((List<?>) columnRepository.getOptionDataByAlias("c" + p, PARAMS)).size());
		// A disabled column yields an empty string rather than a list.
		assertEquals("", columnRepository.getOptionDataByAlias("d" + p, PARAMS));
		assertEquals(on.getId(), columnRepository.getByAlias("c" + p).getId());
		// Design parsing swaps the placeholder div for the column's raw template: the FreeMarker
		// expression stays unevaluated and no template-alias attribute is left.
		String design = columnRepository.parserDesignHtml("<div class=\"row\"><div template-alias=\"c" + p + "\"></div></div>", Arrays.asList(on));
		assertTrue(design.contains("<span>${d.title}</span>") && !design.contains("template-alias"), design);
	}

	@Test
	void columnsGroupedByDesktopType() {
		String p = UniqueIdUtil.getId();
		// Written straight to the category table so the type exists without its service; the group
		// name, not the id, becomes the map key.
		jdbc.update("INSERT INTO IBPS_CAT_TYPE (ID_, NAME_, CATEGORY_KEY_, PATH_, SN_) VALUES (?, ?, 'DESKTOP_TYPE', ?, 1)", "t" + p, "类型" + p, "t" + p + ".");
		List<DesktopColumnPo> columns = new ArrayList<DesktopColumnPo>(Arrays.asList(column("x" + p, "Y", null), column("y" + p, "Y", "t" + p)));
		Map<String, List<DesktopColumnPo>> map = columnRepository.getColumnMap(columns);
		// Typed columns are grouped under their type name first, and untyped ones under the
		// default group last.
		assertEquals(Arrays.asList("类型" + p, "默认栏目"), new ArrayList<String>(map.keySet()));
		assertEquals(Arrays.asList("y" + p), aliases(map.get("类型" + p)));
	}

	@Test
	void desktopLayouts() {
		DesktopLayoutPo layout = new DesktopLayoutPo();
		layout.setName("布局" + UniqueIdUtil.getId());
		layout.setCols((short) 3);
		desktopLayout.save(layout);
		assertEquals(layout.getName(), layoutRepository.get(layout.getId()).getName());
		assertTrue(layoutRepository.query(new DefaultQueryFilter()).stream().anyMatch(l -> l.getName().equals(layout.getName())));
	}

	@Test
	void initTemplate() throws Exception {
		// Seeding twice must leave the count unchanged, so the second call adds no duplicate
		// built-in columns.
		desktopColumnService.initTemplate(null);
		Integer count = columnRepository.getCounts();
		desktopColumnService.initTemplate(null);
		assertEquals(count, columnRepository.getCounts());
		DesktopColumnPo chart = columnRepository.getByAlias("flowChart");
		assertEquals(Integer.valueOf(300), chart.getColHeight());
		assertEquals(Short.valueOf((short) 1), chart.getSupportRefesh());
		assertNotNull(columnRepository.getByAlias("newsColumn"));
	}

	@Test
	void cacheWarmUp() {
		String id = UniqueIdUtil.getId();
		// Plain SQL inserts bypass the domain save, so only the warm-up initializers below can put
		// these rows into the cache. Both tables reuse one id.
		jdbc.update("INSERT INTO IBPS_DESKTOP_COLUMN (ID_, NAME_, ALIAS_, IS_ENABLED_) VALUES (?, 'warm', ?, 'Y')", id, "w" + id);
		jdbc.update("INSERT INTO IBPS_MSG_TEMPLATE (ID_, NAME_, KEY_) VALUES (?, 'warm', ?)", id, "m" + id);
		desktopCacheLoading.initialize();
		sysCacheLoading.initialize();
		// Entries are keyed by region and by the entity class name, a colon and the id.
		assertEquals("w" + id, ((DesktopColumnPo) J2CacheUtil.getChannel().get("ibps.desktop", "DesktopColumnPo:" + id).getValue()).getAlias());
		assertEquals("m" + id, ((MessageTemplatePo) J2CacheUtil.getChannel().get("ibps.sys", "MessageTemplatePo:" + id).getValue()).getKey());
		// The system warm-up also caches the rights configuration for the desktopColumn type.
		assertNotNull(J2CacheUtil.getChannel().get("ibps.sys", "RightsConfigPo:desktopColumn").getValue());
	}
}
