/*
 * One run record of a scheduled job: job, trigger and group names, start and end times, a content
 * text, a numeric state and the run time.
 */
package com.lc.ibps.common.quartz.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：定时计划日志 实体对象
 * </pre>
 */
public class JobLogPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2092543263618676384L;

	private String jobName;
	private String trigName;
	private String group;
	/**
	 * Start and end are separate fields; runTime is stored on its own and is not computed from
	 * them here.
	 */
	private Date startTime;
	private Date endTime;
	private String content;
	/**
	 * Integer state whose codes are not defined in this class.
	 */
	private Integer state;
	/**
	 * A Long, so run lengths beyond the int range fit; the unit is not fixed here.
	 */
	private Long runTime;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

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

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Long getRunTime() {
		return runTime;
	}

	public void setRunTime(Long runTime) {
		this.runTime = runTime;
	}
}
