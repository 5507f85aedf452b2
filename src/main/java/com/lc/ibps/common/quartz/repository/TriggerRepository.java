/*
 * Read contract for Quartz triggers exposed as TriggerVo.
 */
package com.lc.ibps.common.quartz.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.common.quartz.vo.TriggerVo;

import java.util.List;

import org.quartz.SchedulerException;

/**
 * <pre>
 * 描述：定时计划触发器 资源库接口
 * </pre>
 */
public interface TriggerRepository {

	/**
	 * 分页查询作业的触发器
	 */
	List<TriggerVo> query(String jobName, String group, Page page) throws SchedulerException;

	/**
	 * Triggers of the job with this name in the given group.
	 */
	List<TriggerVo> findByJobNameAndGroup(String jobName, String group) throws SchedulerException;

	/**
	 * Keyed by trigger name, unlike the job-name lookups above.
	 */
	boolean isExists(String trigName, String group) throws SchedulerException;

	TriggerVo getByTrigNameAndGroup(String trigName, String group) throws SchedulerException;
}
