/*
 * Read contract for Quartz jobs exposed as JobDetailVo: a paged query, lookups by name and group,
 * an existence check, the configured groups and a map from group to job names.
 */
package com.lc.ibps.common.quartz.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.common.quartz.vo.JobDetailVo;

import java.util.List;
import java.util.Map;

import org.quartz.SchedulerException;

/**
 * <pre>
 * 描述：定时计划作业 资源库接口
 * </pre>
 */
public interface JobDetailRepository {

	/**
	 * 分页查询作业
	 */
	List<JobDetailVo> query(String jobName, String group, Page page) throws SchedulerException;

	/**
	 * Returns a list, so callers handle zero or several matches.
	 */
	List<JobDetailVo> findByJobNameAndGroup(String jobName, String group) throws SchedulerException;

	boolean isExists(String jobName, String group) throws SchedulerException;

	/**
	 * Single-job lookup by name and group.
	 */
	JobDetailVo getByJobNameAndGroup(String jobName, String group) throws SchedulerException;

	/**
	 * 配置的作业分组（quartz.group，逗号分隔）
	 */
	List<String> getAllGroups();

	/**
	 * 分组 → 作业名
	 */
	Map<String, List<String>> findAllJobNameMap() throws SchedulerException;
}
