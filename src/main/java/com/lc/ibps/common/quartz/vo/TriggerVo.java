/*
 * Serializable view of a Quartz trigger: name, group, owning job name, description, state and fire
 * times.
 */
package com.lc.ibps.common.quartz.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * <pre>
 * 描述：定时计划触发器
 * </pre>
 */
public class TriggerVo implements Serializable {

	private static final long serialVersionUID = 7089499743729215548L;

	private String trigName;
	/**
	 * TriggerVoBuilder sets this from its group argument, not from the trigger's key.
	 */
	private String group;
	private String jobName;
	private String description;
	/**
	 * State as the Quartz TriggerState enum name, or null when no state was given.
	 */
	private String state;
	/**
	 * Next and previous fire times copied from the trigger; either may be null, for example before
	 * the first fire or after the last.
	 */
	private Date nextFireTime;
	private Date prevFireTime;

	public String getTrigName() {
		return trigName;
	}

	public void setTrigName(String trigName) {
		this.trigName = trigName;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public Date getPrevFireTime() {
		return prevFireTime;
	}

	public void setPrevFireTime(Date prevFireTime) {
		this.prevFireTime = prevFireTime;
	}
}
