/*
 * Stand-in for the IBPS components' ITriggerService (ibps-component-quartz), written from its callers in this
 * project; TriggerService runs it on the Quartz scheduler.
 */
package com.lc.ibps.components.quartz.service;

import java.text.ParseException;

import org.quartz.SchedulerException;

/**
 * 触发器管理服务
 */
public interface ITriggerService {

	/**
	 * 按计划添加触发器：planJson 为 {"cron": 表达式} 或 {"interval": 秒数}
	 */
	void addTrigger(String jobName, String triggerName, String planJson, String group) throws SchedulerException, ClassNotFoundException, ParseException;

	/**
	 * 添加 cron 触发器，触发器名即 cron 表达式
	 */
	void addTrigger(String jobName, String triggerName, String group) throws SchedulerException, ClassNotFoundException, ParseException;

	void delTrigger(String triggerName, String group) throws SchedulerException;

	/**
	 * 恢复触发器，触发器存在时为 true
	 */
	boolean run(String triggerName, String group) throws SchedulerException;

	/**
	 * 暂停触发器，触发器存在时为 true
	 */
	boolean stop(String triggerName, String group) throws SchedulerException;
}
