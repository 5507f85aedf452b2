/*
 * Domain service for desktop columns. It writes through DesktopColumnDao, reads through
 * DesktopColumnQueryDao and caches in the ibps.desktop region. initTemplate seeds columns from the
 * bundled desktop/desktopColumns.xml. It may first switch the data source to a tenant's, then
 * unmarshals the template list and creates a column for each alias not yet stored. A finally block
 * restores the data source. toPo maps the template's field names and types onto the entity.
 */
package com.lc.ibps.common.desktop.domain;

import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.desktop.entity.DesktopColumns;
import com.lc.ibps.common.desktop.persistence.dao.DesktopColumnDao;
import com.lc.ibps.common.desktop.persistence.dao.DesktopColumnQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;

/**
 * <pre>
 * 描述：桌面栏目 领域对象
 * </pre>
 */
@Service
public class DesktopColumn extends AbstractDomain<String, DesktopColumnPo> {
	private static final long serialVersionUID = 1L;

	private DesktopColumnDao desktopColumnDao;
	private DesktopColumnQueryDao desktopColumnQueryDao;

	@Autowired
	public void setDesktopColumnDao(DesktopColumnDao desktopColumnDao) {
		this.desktopColumnDao = desktopColumnDao;
	}

	@Autowired
	public void setDesktopColumnQueryDao(DesktopColumnQueryDao desktopColumnQueryDao) {
		this.desktopColumnQueryDao = desktopColumnQueryDao;
	}

	@Override
	public Class<DesktopColumnPo> getPoClass() {
		return DesktopColumnPo.class;
	}

	@Override
	protected IDao<String, DesktopColumnPo> getInternalDao() {
		return desktopColumnDao;
	}

	@Override
	protected IQueryDao<String, DesktopColumnPo> getInternalQueryDao() {
		return desktopColumnQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.desktop";
	}

	/**
	 * 把模板文件 desktop/desktopColumns.xml 中别名尚不存在的栏目加入库中；租户开启时加入该租户的数据源
	 */
	public void initTemplate(String tenantId) throws Exception {
		// Both conditions are needed. With tenancy off, or with no tenant ID, the current data
		// source is used and left untouched.
		boolean tenant = TenantUtil.isTenantEnabled() && StringUtil.isNotEmpty(tenantId);
		if (tenant) {
			// Set before any read, so the alias checks and inserts below run against the tenant's
			// data source.
			DbContextHolder.setDataSource(TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId()), DbUtil.getCurDBtype());
		}
		try {
			// The file is read whole and decoded as UTF-8, so non-ASCII names in the template come
			// through intact.
			String xml = new String(FileCopyUtils.copyToByteArray(new ClassPathResource("desktop/desktopColumns.xml").getInputStream()), StandardCharsets.UTF_8);
			for (com.lc.ibps.common.desktop.entity.DesktopColumn template : ((DesktopColumns) JAXBUtil.unmarshall(xml, DesktopColumns.class)).getDesktopColumn()) {
				// Aliases already present are skipped, so rerunning the method adds only template
				// columns that are not yet stored.
				if (desktopColumnQueryDao.getByKey("getIdByAlias", b().a("alias", template.getAlias()).p()) == null) {
					create(toPo(template));
				}
			}
		} finally {
			if (tenant) {
				// Cleared only when this method set it, and also when parsing or inserting fails.
				DbContextHolder.clearDataSource();
			}
		}
	}

	/**
	 * 模板转为栏目：类型、刷新、高度按各自的字段名与类型转换
	 */
	private DesktopColumnPo toPo(com.lc.ibps.common.desktop.entity.DesktopColumn template) {
		DesktopColumnPo po = new DesktopColumnPo();
		po.setName(template.getName());
		po.setAlias(template.getAlias());
		// The template's catalog becomes the string typeId; a null catalog stays null.
		po.setTypeId(template.getCatalog() == null ? null : String.valueOf(template.getCatalog()));
		po.setColType(template.getColType());
		po.setDataMode(template.getDataMode());
		po.setDataFrom(template.getDataFrom());
		// An empty height leaves colHeight null. A non-numeric height throws NumberFormatException
		// and stops the import.
		po.setColHeight(StringUtil.isEmpty(template.getColHeight()) ? null : Integer.valueOf(template.getColHeight()));
		po.setColUrl(template.getColUrl());
		po.setTemplateHtml(template.getTemplateHtml());
		po.setSupportRefesh(template.getIsRefesh());
		po.setRefeshTime(template.getRefeshTime());
		po.setShowEffect(template.getShowEffect());
		// A missing isEnabled defaults to Y.
		po.setIsEnabled(StringUtil.isEmpty(template.getIsEnabled()) ? "Y" : template.getIsEnabled());
		po.setMemo(template.getMemo());
		return po;
	}
}
