/*
 * Repository for log module definitions (LogModulePo keyed by String). It supplies the
 * AbstractRepository base with the persistence class, query DAO and cache name, and adds a lookup
 * by alias used to turn a module identifier into a display name.
 */
package com.lc.ibps.common.log.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.log.domain.LogModule;
import com.lc.ibps.common.log.persistence.dao.LogModuleQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;
import com.lc.ibps.common.log.repository.LogModuleRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 *
 * <pre>
 * 描述：系統模塊管理 資料庫訪問類
 * </pre>
 */
@Repository
public class LogModuleRepositoryImpl extends AbstractRepository<String, LogModulePo, LogModule> implements LogModuleRepository {
	/**
	 * Injected by Spring through the setter. It backs both the inherited queries and getByAlias.
	 */
	private LogModuleQueryDao logModuleQueryDao;
	
	@Autowired
	public void setLogModuleQueryDao(LogModuleQueryDao logModuleQueryDao) {
		this.logModuleQueryDao = logModuleQueryDao;
	}
	
	@Override
	public Class<LogModulePo> getPoClass() {
		return LogModulePo.class;
	}

	@Override
	protected IQueryDao<String, LogModulePo> getQueryDao() {
		return logModuleQueryDao;
	}
	
	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}
	
	@Override
	public LogModulePo getByAlias(String alias) {
		return logModuleQueryDao.getByAlias(alias);
	}
}
