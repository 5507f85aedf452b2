/*
 * Copies a Quartz JobDetail into a JobDetailVo: key name and group, job class name, description
 * and data map.
 */
package com.lc.ibps.common.quartz.builder;

import com.lc.ibps.common.quartz.vo.JobDetailVo;

import org.quartz.JobDetail;

/**
 * <pre>
 * 描述：定时计划作业 VO 构建器
 * </pre>
 */
public class JobDetailVoBuilder {

	/**
	 * 由 Quartz 作业构建，作业为空时为 null
	 */
	public static JobDetailVo build(JobDetail jobDetail) {
		if (jobDetail == null) {
			return null;
		}
		JobDetailVo vo = new JobDetailVo();
		// Name and group both come from the job's key.
		vo.setJobName(jobDetail.getKey().getName());
		vo.setGroup(jobDetail.getKey().getGroup());
		// Only the fully qualified class name is stored.
		vo.setJobClass(jobDetail.getJobClass().getName());
		vo.setDescription(jobDetail.getDescription());
		vo.setParameter(jobDetail.getJobDataMap().getWrappedMap());
		return vo;
	}
}
