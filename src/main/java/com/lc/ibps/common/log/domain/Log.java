/*
 * A Spring service and domain object for operation log records, declared transactional. It
 * supplies LogPo and its injected command and query DAOs to AbstractDomain, and SysLogWriter calls
 * createBatch on it to persist queued batches.
 */
package com.lc.ibps.common.log.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.log.persistence.dao.LogDao;
import com.lc.ibps.common.log.persistence.dao.LogQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogPo;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 操作日志表领域对象。
 */
@Service
@Transactional
public class Log extends AbstractDomain<String, LogPo> {

	private static final long serialVersionUID = 5027904054104526811L;
	// 数据接口
	private LogDao logDao;
	// 查询接口
	private LogQueryDao logQueryDao;

	@Autowired
	public void setLogDao(LogDao logDao) {
		this.logDao = logDao;
	}

	@Autowired
	public void setLogQueryDao(LogQueryDao logQueryDao) {
		this.logQueryDao = logQueryDao;
	}

	/**
	 * These private accessors only return the injected fields; getInternalDao and
	 * getInternalQueryDao go through them.
	 */
	private LogDao logDao() {
		return logDao;
	}

	private LogQueryDao logQueryDao() {
		return logQueryDao;
	}

	/**
	 * Left empty, unlike LogModule, which registers an alias uniqueness check here.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<LogPo> getPoClass() {
		return LogPo.class;
	}

	@Override
	protected IDao<String, LogPo> getInternalDao() {
		// Returns null if setLogDao has not been called yet.
		return logDao();
	}

	@Override
	protected IQueryDao<String, LogPo> getInternalQueryDao() {
		return logQueryDao();
	}

}
