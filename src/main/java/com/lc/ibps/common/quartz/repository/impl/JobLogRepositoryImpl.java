/*
 * Repository for job log records. It supplies AbstractRepository with JobLogPo as the persistent
 * class and JobLogQueryDao as its query DAO, with JobLog as the domain type argument.
 */
package com.lc.ibps.common.quartz.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.quartz.domain.JobLog;
import com.lc.ibps.common.quartz.persistence.dao.JobLogQueryDao;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.repository.JobLogRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JobLogRepositoryImpl extends AbstractRepository<String, JobLogPo, JobLog> implements JobLogRepository{
	private JobLogQueryDao jobLogQueryDao;
	
	@Autowired
	public void setJobLogQueryDao(JobLogQueryDao jobLogQueryDao) {
		this.jobLogQueryDao = jobLogQueryDao;
	}

	public Class<JobLogPo> getPoClass() {
		return JobLogPo.class;
	}

	/**
	 * The DAO comes from required setter injection, so it is set once the bean is wired.
	 */
	protected IQueryDao<String, JobLogPo> getQueryDao() {
		return jobLogQueryDao;
	}
}
