/*
 * Domain object for common script records, typed on CommonScriptPo with String keys and registered
 * as a Spring service. Spring injects a write DAO and a query DAO through the two setters. The
 * getInternalDao and getInternalQueryDao overrides hand those DAOs to the base class through
 * private accessors. getPoClass names the persistent type and init does nothing, so this class
 * adds only this wiring.
 */
package com.lc.ibps.common.script.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.script.persistence.dao.CommonScriptDao;
import com.lc.ibps.common.script.persistence.dao.CommonScriptQueryDao;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：公共函数 领域对象实现类
 * </pre>
 */
@Service
public class CommonScript extends AbstractDomain<String, CommonScriptPo> {
	/**
	 * Fixed serialization version id for this class.
	 */
	private static final long serialVersionUID = -4700210467073877044L;

	/**
	 * 公共函数Dao
	 */
	private CommonScriptDao commonScriptDao;
	/**
	 * 公共函数 查询对象
	 */
	private CommonScriptQueryDao commonScriptQueryDao;

	/**
	 * 设置公共函数内部Dao
	 * @param commonScriptDao
	 */
	@Autowired
	public void setCommonScriptDao(CommonScriptDao commonScriptDao) {
		this.commonScriptDao = commonScriptDao;

	}
	/**
	 * 设置公共函数查询对象
	 * @param commonScriptQueryDao
	 */
	@Autowired
	public void setCommonScriptQueryDao(
			CommonScriptQueryDao commonScriptQueryDao) {
		this.commonScriptQueryDao=commonScriptQueryDao;
	}
	/*
	 * 获取公共函数内部Dao
	 */
	private CommonScriptDao commonScriptDao() {
		// Private accessor; getInternalDao reads the field only through this method.
		return this.commonScriptDao;
	}
	/*
	 * 获取公共函数查询对象
	 */
	private CommonScriptQueryDao commonScriptQueryDao() {
		return this.commonScriptQueryDao;
	}
	
	/**
	 * No setup is done here; the DAOs arrive through the setters instead.
	 */
	@Override
	protected void init() {
		
	}

	@Override
	public Class<CommonScriptPo> getPoClass() {
		return CommonScriptPo.class;
	}

	/**
	 * Returns null if called before Spring has run setCommonScriptDao.
	 */
	@Override
	protected IDao<String, CommonScriptPo> getInternalDao() {
		return commonScriptDao();
	}

	/**
	 * Returns null if called before Spring has run setCommonScriptQueryDao.
	 */
	@Override
	protected IQueryDao<String, CommonScriptPo> getInternalQueryDao() {
		return commonScriptQueryDao();
	}
	
}
