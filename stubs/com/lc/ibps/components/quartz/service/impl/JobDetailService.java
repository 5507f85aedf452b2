/*
 * Stand-in for the IBPS components' job services (ibps-component-quartz): adds, stops, removes, runs and
 * finds jobs on the application's Quartz scheduler (spring-boot-starter-quartz, RAM store).
 */
package com.lc.ibps.components.quartz.service.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.quartz.service.IJobDetailQueryService;
import com.lc.ibps.components.quartz.service.IJobDetailService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 作业服务
 */
@Service
public class JobDetailService implements IJobDetailService, IJobDetailQueryService {

	private Scheduler scheduler;

	@Autowired
	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void addJob(String jobName, String jobClass, String group, Map<String, Object> params, String description) throws SchedulerException, ClassNotFoundException {
		JobDetail job = JobBuilder.newJob(Class.forName(jobClass).asSubclass(Job.class)).withIdentity(jobName, group)
				.withDescription(description).usingJobData(new JobDataMap(params == null ? Map.of() : params))
				.storeDurably().build();
		scheduler.addJob(job, true);
	}

	@Override
	public void stop(String jobName, String group) throws SchedulerException {
		scheduler.pauseJob(JobKey.jobKey(jobName, group));
	}

	@Override
	public void delJob(String jobName, String group) throws SchedulerException {
		scheduler.deleteJob(JobKey.jobKey(jobName, group));
	}

	@Override
	public void execute(String jobName, String group) throws SchedulerException {
		scheduler.triggerJob(JobKey.jobKey(jobName, group));
	}

	@Override
	public List<JobDetail> findByJobNameAndGroup(String jobName, String group) throws SchedulerException {
		List<JobDetail> jobs = new ArrayList<JobDetail>();
		for (JobDetail job : findByGroup(group)) {
			if (StringUtil.isEmpty(jobName) || job.getKey().getName().contains(jobName)) {
				jobs.add(job);
			}
		}
		return jobs;
	}

	@Override
	public boolean isExists(String jobName, String group) throws SchedulerException {
		return scheduler.checkExists(JobKey.jobKey(jobName, group));
	}

	@Override
	public JobDetail getByJobNameAndGroup(String jobName, String group) throws SchedulerException {
		return scheduler.getJobDetail(JobKey.jobKey(jobName, group));
	}

	@Override
	public List<JobDetail> findByGroup(String group) throws SchedulerException {
		GroupMatcher<JobKey> matcher = StringUtil.isEmpty(group) ? GroupMatcher.anyJobGroup() : GroupMatcher.jobGroupEquals(group);
		List<JobDetail> jobs = new ArrayList<JobDetail>();
		for (JobKey key : scheduler.getJobKeys(matcher)) {
			jobs.add(scheduler.getJobDetail(key));
		}
		return jobs;
	}
}
