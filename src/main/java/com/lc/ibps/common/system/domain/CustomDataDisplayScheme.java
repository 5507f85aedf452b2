/*
 * Domain service for CustomDataDisplaySchemePo records that binds the entity class, a write DAO
 * and a query DAO to AbstractDomain. Spring sets both DAOs through the autowired setters. The
 * overrides reach them through private accessors and hand them to the inherited create, read,
 * update and delete logic. Its cache name "ibps.sys" is also used by CustomDataAdvancedQuery and
 * Identity.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.CustomDataDisplaySchemeDao;
import com.lc.ibps.common.system.persistence.dao.CustomDataDisplaySchemeQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataDisplaySchemePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义数据展示方案
 * <pre> 
 * 描述：自定义数据展示方案 处理实现类
 * </pre>
 */
@Service
public class CustomDataDisplayScheme extends AbstractDomain<String,CustomDataDisplaySchemePo>  {
	private static final long serialVersionUID = -8502156264993759694L;
	
	/**
	 * Both fields stay null until Spring calls the setters below.
	 */
	private CustomDataDisplaySchemeDao customDataDisplaySchemeDao;
	private CustomDataDisplaySchemeQueryDao customDataDisplaySchemeQueryDao;
	
	@Autowired
	public void setCustomDataDisplaySchemeDao(CustomDataDisplaySchemeDao customDataDisplaySchemeDao) {
		this.customDataDisplaySchemeDao = customDataDisplaySchemeDao;
	}
	@Autowired
	public void setCustomDataDisplaySchemeQueryDao(CustomDataDisplaySchemeQueryDao customDataDisplaySchemeQueryDao) {
		this.customDataDisplaySchemeQueryDao = customDataDisplaySchemeQueryDao;
	}
	
	private CustomDataDisplaySchemeDao customDataDisplaySchemeDao() {
		return customDataDisplaySchemeDao;
	}
	private CustomDataDisplaySchemeQueryDao customDataDisplaySchemeQueryDao() {
		return customDataDisplaySchemeQueryDao;
	}
	
	@Override
	protected void init() {
		
	}

	@Override
	public Class<CustomDataDisplaySchemePo> getPoClass() {
		return CustomDataDisplaySchemePo.class;
	}
	@Override
	protected IDao<String, CustomDataDisplaySchemePo> getInternalDao() {
		return customDataDisplaySchemeDao();
	}
	@Override
	protected IQueryDao<String, CustomDataDisplaySchemePo> getInternalQueryDao() {
		return customDataDisplaySchemeQueryDao();
	}
	@Override
	public String getInternalCacheName() {
		// Returns the same cache name as the other system domains in this package.
		return "ibps.sys";
	}
}
