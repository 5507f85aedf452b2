/*
 * Domain object for job log records that plugs JobLogDao and JobLogQueryDao into the
 * AbstractDomain base, through getInternalDao and getInternalQueryDao, with JobLogPo as the
 * persistent type.
 */
package com.lc.ibps.common.quartz.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.quartz.persistence.dao.JobLogDao;
import com.lc.ibps.common.quartz.persistence.dao.JobLogQueryDao;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobLog extends AbstractDomain<String, JobLogPo> {
	private static final long serialVersionUID = 5794620352598662539L;

	private JobLogDao jobLogDao;
	private JobLogQueryDao jobLogQueryDao;
	
	@Autowired
	public void setJobLogDao(JobLogDao jobLogDao) {
		this.jobLogDao = jobLogDao;
	}
	
	@Autowired
	public void setJobLogQueryDao(JobLogQueryDao jobLogQueryDao) {
		this.jobLogQueryDao = jobLogQueryDao;
	}

	private JobLogDao jobLogDao() {
		return jobLogDao;
	}

	private JobLogQueryDao jobLogQueryDao() {
		return jobLogQueryDao;
	}

	/**
	 * No setup is needed, so this init hook is empty.
	 */
	protected void init() {

	}

	public Class<JobLogPo> getPoClass() {
		return JobLogPo.class;
	}

	/**
	 * Always returns false for this flag.
	 */
	public boolean isUpdateLogOpenning() {
		return false;
	}

	/**
	 * Both DAOs arrive by required setter injection, so these hooks return the wired instances
	 * once the bean is built.
	 */
	protected IDao<String, JobLogPo> getInternalDao() {
		return jobLogDao();
	}

	protected IQueryDao<String, JobLogPo> getInternalQueryDao() {
		return jobLogQueryDao();
	}
}
