/*
 * Stand-in for the IBPS components' trigger services (ibps-component-quartz): schedules, pauses, resumes,
 * removes and finds triggers on the application's Quartz scheduler (spring-boot-starter-quartz, RAM store).
 */
package com.lc.ibps.components.quartz.service.impl;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.components.quartz.service.ITriggerQueryService;
import com.lc.ibps.components.quartz.service.ITriggerService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobKey;
import org.quartz.ScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 触发器服务
 */
@Service
public class TriggerService implements ITriggerService, ITriggerQueryService {

	private Scheduler scheduler;

	@Autowired
	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void addTrigger(String jobName, String triggerName, String planJson, String group) throws SchedulerException, ParseException {
		Map<String, Object> plan = JacksonUtil.toMap(planJson);
		if (plan != null && plan.get("cron") != null) {
			schedule(jobName, triggerName, group, CronScheduleBuilder.cronSchedule(new CronExpression(plan.get("cron").toString())));
		} else if (plan != null && plan.get("interval") instanceof Number) {
			schedule(jobName, triggerName, group, SimpleScheduleBuilder.repeatSecondlyForever(((Number) plan.get("interval")).intValue()));
		} else {
			throw new ParseException(planJson, 0);
		}
	}

	@Override
	public void addTrigger(String jobName, String triggerName, String group) throws SchedulerException, ParseException {
		schedule(jobName, triggerName, group, CronScheduleBuilder.cronSchedule(new CronExpression(triggerName)));
	}

	private void schedule(String jobName, String triggerName, String group, ScheduleBuilder<? extends Trigger> schedule) throws SchedulerException {
		scheduler.scheduleJob(TriggerBuilder.newTrigger().withIdentity(triggerName, group).forJob(jobName, group)
				.withSchedule(schedule).build());
	}

	@Override
	public void delTrigger(String triggerName, String group) throws SchedulerException {
		scheduler.unscheduleJob(TriggerKey.triggerKey(triggerName, group));
	}

	@Override
	public boolean run(String triggerName, String group) throws SchedulerException {
		scheduler.resumeTrigger(TriggerKey.triggerKey(triggerName, group));
		return isTriggerExists(triggerName, group);
	}

	@Override
	public boolean stop(String triggerName, String group) throws SchedulerException {
		scheduler.pauseTrigger(TriggerKey.triggerKey(triggerName, group));
		return isTriggerExists(triggerName, group);
	}

	@Override
	public List<Trigger> findTriggersByJob(String jobName, String group) throws SchedulerException {
		return new ArrayList<Trigger>(scheduler.getTriggersOfJob(JobKey.jobKey(jobName, group)));
	}

	@Override
	public HashMap<String, Trigger.TriggerState> getTriggerStatus(List<Trigger> triggers) throws SchedulerException {
		HashMap<String, Trigger.TriggerState> status = new HashMap<String, Trigger.TriggerState>();
		for (Trigger trigger : triggers) {
			status.put(trigger.getKey().getName(), scheduler.getTriggerState(trigger.getKey()));
		}
		return status;
	}

	@Override
	public boolean isTriggerExists(String triggerName, String group) throws SchedulerException {
		return scheduler.checkExists(TriggerKey.triggerKey(triggerName, group));
	}

	@Override
	public Trigger getTrigger(String triggerName, String group) throws SchedulerException {
		return scheduler.getTrigger(TriggerKey.triggerKey(triggerName, group));
	}
}
