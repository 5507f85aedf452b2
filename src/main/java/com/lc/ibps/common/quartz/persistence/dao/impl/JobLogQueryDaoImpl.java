/*
 * Query DAO for job log rows; only the namespace is supplied here.
 */
package com.lc.ibps.common.quartz.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.quartz.persistence.dao.JobLogQueryDao;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：定时计划日志 查询 DAO 实现类
 * </pre>
 */
@Repository
public class JobLogQueryDaoImpl extends MyBatisQueryDaoImpl<String, JobLogPo> implements JobLogQueryDao {

	private static final long serialVersionUID = 7551454008822165231L;

	@Override
	public String getNamespace() {
		// Shared with JobLogDaoImpl, so reads and writes resolve statements in the same mapper
		// namespace.
		return JobLogPo.class.getName();
	}
}
