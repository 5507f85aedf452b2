/*
 * Write DAO for job log rows; the inherited MyBatis operations run against the JobLogPo namespace.
 */
package com.lc.ibps.common.quartz.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.quartz.persistence.dao.JobLogDao;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：定时计划日志 DAO 实现类
 * </pre>
 */
@Repository
public class JobLogDaoImpl extends MyBatisDaoImpl<String, JobLogPo> implements JobLogDao {

	private static final long serialVersionUID = 1702931478469083932L;

	@Override
	public String getNamespace() {
		// Same namespace as JobLogQueryDaoImpl, so both DAOs use one set of statements.
		return JobLogPo.class.getName();
	}
}
