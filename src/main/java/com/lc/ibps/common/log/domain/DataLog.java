/*
 * A Spring service and domain object for data-change log records, declared transactional through
 * javax.transaction. It gives the AbstractDomain base the DataLogPo class and its injected command
 * and query DAOs. DataLogWriter calls createBatch on this bean.
 */
package com.lc.ibps.common.log.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.log.persistence.dao.DataLogDao;
import com.lc.ibps.common.log.persistence.dao.DataLogQueryDao;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据日志记录表领域对象。
 */
@Service
@Transactional
public class DataLog extends AbstractDomain<String, DataLogPo> {

	private static final long serialVersionUID = -7273396407288064254L;
	// 数据接口
	private DataLogDao dataLogDao;
	// 查询接口
	private DataLogQueryDao dataLogQueryDao;

	@Autowired
	public void setDataLogDao(DataLogDao dataLogDao) {
		this.dataLogDao = dataLogDao;
	}

	@Autowired
	public void setDataLogQueryDao(DataLogQueryDao dataLogQueryDao) {
		this.dataLogQueryDao = dataLogQueryDao;
	}

	/**
	 * No setup is needed here, so no uniqueness validation is registered for data logs.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<DataLogPo> getPoClass() {
		return DataLogPo.class;
	}

	/**
	 * Fixed at false; no field or setting is read.
	 */
	public boolean isUpdateLogOpenning() {
		return false;
	}

	/**
	 * Set through setDataLogDao; it remains null until Spring has injected it.
	 */
	@Override
	protected IDao<String, DataLogPo> getInternalDao() {
		return dataLogDao;
	}

	@Override
	protected IQueryDao<String, DataLogPo> getInternalQueryDao() {
		// The query DAO comes from setDataLogQueryDao injection.
		return dataLogQueryDao;
	}

}
