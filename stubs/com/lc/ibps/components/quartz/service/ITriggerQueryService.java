/*
 * Stand-in for the IBPS components' ITriggerQueryService (ibps-component-quartz), written from its callers in
 * this project; TriggerService runs it on the Quartz scheduler.
 */
package com.lc.ibps.components.quartz.service;

import java.util.HashMap;
import java.util.List;

import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * 触发器查询服务
 */
public interface ITriggerQueryService {

	List<Trigger> findTriggersByJob(String jobName, String group) throws SchedulerException;

	/**
	 * 触发器名 → 状态
	 */
	HashMap<String, Trigger.TriggerState> getTriggerStatus(List<Trigger> triggers) throws SchedulerException;

	boolean isTriggerExists(String triggerName, String group) throws SchedulerException;

	Trigger getTrigger(String triggerName, String group) throws SchedulerException;
}
