/*
 * Serializable view of a Quartz job: name, group, job class name, description and parameter map.
 */
package com.lc.ibps.common.quartz.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * <pre>
 * 描述：定时计划作业
 * </pre>
 */
public class JobDetailVo implements Serializable {

	private static final long serialVersionUID = 5601918952747384503L;

	private String jobName;
	private String group;
	/**
	 * Fully qualified class name, as JobDetailVoBuilder fills it.
	 */
	private String jobClass;
	private String description;
	/**
	 * Filled from the job's data map by JobDetailVoBuilder; the values are typed Object, so
	 * serializing the VO needs them to be serializable too.
	 */
	private Map<String, Object> parameter;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getJobClass() {
		return jobClass;
	}

	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Map<String, Object> getParameter() {
		return parameter;
	}

	public void setParameter(Map<String, Object> parameter) {
		this.parameter = parameter;
	}
}
