/*
 * Wraps the scheduler's job and trigger services in job-level operations. create and update check
 * that any non-empty parameter JSON is an object and then hand it to addJob as a map. remove tears
 * down each job's triggers before the job itself, and execute asks for one immediate run. The
 * three services are injected through optional setters and read only through private accessors, so
 * each operation needs its service bean in the context.
 */
package com.lc.ibps.common.quartz.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.components.quartz.service.IJobDetailService;
import com.lc.ibps.components.quartz.service.ITriggerQueryService;
import com.lc.ibps.components.quartz.service.ITriggerService;

import java.util.List;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobDetail {
	private static final Logger logger = LoggerFactory.getLogger(JobDetail.class);

	/**
	 * These three fields are filled by the optional setters below and stay null when no matching
	 * bean is registered.
	 */
	private IJobDetailService iJobDetailService;
	private ITriggerQueryService iTriggerQueryService;
	private ITriggerService iTriggerService;

	@Autowired(required = false)
	public void setiJobDetailService(IJobDetailService iJobDetailService) {
		this.iJobDetailService = iJobDetailService;
	}

	@Autowired(required = false)
	public void setiTriggerQueryService(ITriggerQueryService iTriggerQueryService) {
		this.iTriggerQueryService = iTriggerQueryService;
	}

	@Autowired(required = false)
	public void setiTriggerService(ITriggerService iTriggerService) {
		this.iTriggerService = iTriggerService;
	}

	private IJobDetailService iJobDetailService() {
		return iJobDetailService;
	}

	private ITriggerQueryService iTriggerQueryService() {
		return iTriggerQueryService;
	}

	private ITriggerService iTriggerService() {
		return iTriggerService;
	}

	/**
	 * 创建一个作业
	 * 
	 * @param jobName
	 * @param group
	 * @param jobClass
	 * @param parameterJson
	 * @param description
	 * @throws SchedulerException
	 * @throws ClassNotFoundException
	 */
	public void create(String jobName, String group, String jobClass, String parameterJson, String description) throws SchedulerException, ClassNotFoundException {
		// 规范检测
		if (JacksonUtil.isNotEmpty(parameterJson) && JacksonUtil.isNotJsonObject(parameterJson)) throw new BaseException(StateEnum.ERROR_INVALID_JSON.getCode(), String.format(StateEnum.ERROR_INVALID_JSON.getText(), parameterJson), parameterJson);
		// 创建作业
		iJobDetailService().addJob(jobName, jobClass, group, JacksonUtil.toMap(parameterJson), description);
	}

	/**
	 * 保存作业
	 * 
	 * @param jobName
	 * @param group
	 * @param jobClass
	 * @param parameterJson
	 * @param description
	 * @throws SchedulerException
	 * @throws ClassNotFoundException
	 */
	public void update(String jobName, String group, String jobClass, String parameterJson, String description) throws SchedulerException, ClassNotFoundException {
		// 规范检测
		if (JacksonUtil.isNotEmpty(parameterJson) && JacksonUtil.isNotJsonObject(parameterJson)) throw new BaseException(StateEnum.ERROR_INVALID_JSON.getCode(), String.format(StateEnum.ERROR_INVALID_JSON.getText(), parameterJson), parameterJson);
		// Update passes the same arguments to addJob that create does, after the same JSON-object
		// check on non-empty parameters.
		iJobDetailService().addJob(jobName, jobClass, group, JacksonUtil.toMap(parameterJson), description);
	}

	/**
	 * 删除作业及其相关的触发器
	 * 
	 * @param jobNames
	 * @param groups
	 */
	public void remove(String[] jobNames, String[] groups) throws SchedulerException {
		// 数据完整性检测
		if (BeanUtils.isEmpty(jobNames) || BeanUtils.isEmpty(groups) || jobNames.length != groups.length) throw new BaseException(StateEnum.ERROR_DATA_INCOMPLETE_PARAMETERS.getCode(), StateEnum.ERROR_DATA_INCOMPLETE_PARAMETERS.getText());

		// Names and groups are paired by index, which the length check above guarantees:
		// jobNames[2] goes with groups[2].
		int len = jobNames.length;
		for (int i = 0; i < len; i++) {
			// Triggers are looked up for each job so they are stopped and deleted before the job
			// itself is deleted.
			List<org.quartz.Trigger> triggers = iTriggerQueryService().findTriggersByJob(jobNames[i], groups[i]);
			if (BeanUtils.isNotEmpty(triggers)) {
				for (org.quartz.Trigger trigger : triggers) {
					// Each trigger is stopped before it is deleted.
					iTriggerService().stop(trigger.getKey().getName(), trigger.getKey().getGroup());
					iTriggerService().delTrigger(trigger.getKey().getName(), trigger.getKey().getGroup());
					// The guard avoids evaluating the key lookups for the log arguments when debug
					// logging is off.
					if (logger.isDebugEnabled()) logger.debug("group {} trigger {} removed.", trigger.getKey().getGroup(), trigger.getKey().getName());
				}
			}

			// The job is stopped and then deleted only after its triggers are handled. If any
			// service call throws, the loop ends and later name and group pairs are not processed.
			iJobDetailService().stop(jobNames[i], groups[i]);
			iJobDetailService().delJob(jobNames[i], groups[i]);
			if (logger.isDebugEnabled()) logger.debug("group {} job {} removed.", groups[i], jobNames[i]);
		}
	}

	/**
	 * 立即执行一次
	 * 
	 * @param jobName
	 * @param schedGroup
	 * @throws SchedulerException
	 */
	public void execute(String jobName, String schedGroup) throws SchedulerException {
		// Delegates straight to the service without checking here that the job exists.
		iJobDetailService().execute(jobName, schedGroup);
	}
}
