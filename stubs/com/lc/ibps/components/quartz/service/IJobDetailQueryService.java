/*
 * Stand-in for the IBPS components' IJobDetailQueryService (ibps-component-quartz), written from its callers
 * in this project; JobDetailService runs it on the Quartz scheduler.
 */
package com.lc.ibps.components.quartz.service;

import java.util.List;

import org.quartz.JobDetail;
import org.quartz.SchedulerException;

/**
 * 作业查询服务
 */
public interface IJobDetailQueryService {

	/**
	 * 组内名称含 jobName 的作业；组或名称为空时不限
	 */
	List<JobDetail> findByJobNameAndGroup(String jobName, String group) throws SchedulerException;

	boolean isExists(String jobName, String group) throws SchedulerException;

	JobDetail getByJobNameAndGroup(String jobName, String group) throws SchedulerException;

	/**
	 * 组内作业，组为空时为全部
	 */
	List<JobDetail> findByGroup(String group) throws SchedulerException;
}
