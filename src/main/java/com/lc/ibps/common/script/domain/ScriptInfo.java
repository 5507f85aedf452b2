/*
 * Domain object for unified script information records, typed on ScriptInfoPo with String keys and
 * registered as a Spring service. Spring fills the write DAO and the query DAO through the
 * setters. The getInternalDao and getInternalQueryDao overrides pass them to the base class by way
 * of private accessors. getPoClass identifies the persistent type, and the empty init leaves all
 * other behavior to the base class.
 */
package com.lc.ibps.common.script.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.script.persistence.dao.ScriptInfoDao;
import com.lc.ibps.common.script.persistence.dao.ScriptInfoQueryDao;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：脚本信息（统一脚本）表 领域对象实现类
 * </pre>
 */
@Service
public class ScriptInfo extends AbstractDomain<String, ScriptInfoPo> {
	/**
	 * Fixed serialization version id for this class.
	 */
	private static final long serialVersionUID = -5086676129570429739L;

	/**
	 * 脚本信息（统一脚本）表内部Dao
	 */
	private ScriptInfoDao scriptInfoDao;
	/**
	 * 脚本信息（统一脚本）表查询对象
	 */
	private ScriptInfoQueryDao scriptInfoQueryDao;

	/**
	 * 设置脚本信息内部Dao
	 * @param scriptInfoDao
	 */
	@Autowired
	public void setScriptInfoDao(ScriptInfoDao scriptInfoDao) {
		this.scriptInfoDao = scriptInfoDao;

	}

	/**
	 * 设置脚本信息查询对象
	 * @param scriptInfoQueryDao
	 */
	@Autowired
	public void setScriptInfoQueryDao(ScriptInfoQueryDao scriptInfoQueryDao) {
		this.scriptInfoQueryDao=scriptInfoQueryDao;
	
	}
	/*
	 * 获取脚本（统一脚本）内部Dao
	 */
	private ScriptInfoDao scriptInfoDao(){
		return this.scriptInfoDao;
	}
	/*
	 * 获取脚本（统一脚本）查询对象
	 */
	private ScriptInfoQueryDao scriptInfoQueryDao(){
		return this.scriptInfoQueryDao;
	}


	/**
	 * No initialization is required; both DAOs are set by injection.
	 */
	@Override
	protected void init() {
		
	}

	/**
	 * Tells the base class which persistent object type this domain handles.
	 */
	@Override
	public Class<ScriptInfoPo> getPoClass() {
		return ScriptInfoPo.class;
	}

	/**
	 * Returns null until setScriptInfoQueryDao has been called by Spring.
	 */
	@Override
	protected IQueryDao<String, ScriptInfoPo> getInternalQueryDao() {
		return scriptInfoQueryDao();
	}

	/**
	 * Returns null until setScriptInfoDao has been called by Spring.
	 */
	@Override
	protected IDao<String, ScriptInfoPo> getInternalDao() {
		return scriptInfoDao();
	}
	
	
}
