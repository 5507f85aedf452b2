/*
 * Transactional domain service for CustomDataAdvancedQueryPo records. It hands AbstractDomain a
 * write DAO and a query DAO, both set by Spring through setter injection. All persistence behavior
 * is inherited, and the class-level @Transactional wraps its public methods in transactions. The
 * cache name "ibps.sys" is also used by CustomDataDisplayScheme and Identity.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.CustomDataAdvancedQueryDao;
import com.lc.ibps.common.system.persistence.dao.CustomDataAdvancedQueryQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 自定义数据高级查询表 处理实现类
 * <pre> 
 * 描述：自定义数据高级查询表 处理实现类
 * </pre>
 */
@Service
@Transactional
public class CustomDataAdvancedQuery extends AbstractDomain<String,CustomDataAdvancedQueryPo>  {
	private static final long serialVersionUID = -8729719130002639834L;
	
	/**
	 * Unlike the other domains here, these fields are returned directly by the overrides, with no
	 * private accessors.
	 */
	private CustomDataAdvancedQueryDao customDataAdvancedQueryDao;
	private CustomDataAdvancedQueryQueryDao customDataAdvancedQueryQueryDao;
	
	@Autowired
	public void setCustomDataAdvancedQueryDao(CustomDataAdvancedQueryDao customDataAdvancedQueryDao) {
		this.customDataAdvancedQueryDao = customDataAdvancedQueryDao;
	}
	@Autowired
	public void setCustomDataAdvancedQueryQueryDao(CustomDataAdvancedQueryQueryDao customDataAdvancedQueryQueryDao) {
		this.customDataAdvancedQueryQueryDao = customDataAdvancedQueryQueryDao;
	}
	
	@Override
	protected void init() {
		
	}

	@Override
	public Class<CustomDataAdvancedQueryPo> getPoClass() {
		return CustomDataAdvancedQueryPo.class;
	}
	@Override
	protected IQueryDao<String, CustomDataAdvancedQueryPo> getInternalQueryDao() {
		return customDataAdvancedQueryQueryDao;
	}
	@Override
	protected IDao<String, CustomDataAdvancedQueryPo> getInternalDao() {
		return customDataAdvancedQueryDao;
	}
	@Override
	public String getInternalCacheName() {
		// Returns the cache name the base class uses for this entity. Identity and
		// CustomDataDisplayScheme return the same "ibps.sys".
		return "ibps.sys";
	}
}
