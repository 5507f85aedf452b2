/*
 * Stand-in for the IBPS components' IJobDetailService (ibps-component-quartz), written from its callers in
 * this project; JobDetailService runs it on the Quartz scheduler.
 */
package com.lc.ibps.components.quartz.service;

import java.util.Map;

import org.quartz.SchedulerException;

/**
 * 作业管理服务
 */
public interface IJobDetailService {

	/**
	 * 添加或替换作业，params 为作业数据
	 */
	void addJob(String jobName, String jobClass, String group, Map<String, Object> params, String description) throws SchedulerException, ClassNotFoundException;

	void stop(String jobName, String group) throws SchedulerException;

	void delJob(String jobName, String group) throws SchedulerException;

	/**
	 * 立即执行一次
	 */
	void execute(String jobName, String group) throws SchedulerException;
}
