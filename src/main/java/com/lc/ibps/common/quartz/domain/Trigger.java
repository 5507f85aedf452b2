package com.lc.ibps.common.quartz.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.components.quartz.service.ITriggerService;

import java.text.ParseException;

import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service over ITriggerService. The service is optional, so it must exist before any method
 * here is used.
 */
@Service
public class Trigger {
	private ITriggerService iTriggerService;

	/**
	 * With required = false the context starts without this bean, and the field then stays null.
	 */
	@Autowired(required = false)
	public void setiTriggerService(ITriggerService iTriggerService) {
		this.iTriggerService = iTriggerService;
	}

	private ITriggerService iTriggerService() {
		return iTriggerService;
	}

	/**
	 * 创建一个触发器
	 * 
	 * @param jobName
	 * @param triggerName
	 * @param planJson
	 * @param schedGroup
	 * @throws SchedulerException
	 * @throws ClassNotFoundException
	 * @throws ParseException
	 */
	public void create(String jobName, String triggerName, String planJson, String schedGroup) throws SchedulerException, ClassNotFoundException, ParseException {
		iTriggerService().addTrigger(jobName, triggerName, planJson, schedGroup);
	}

	/**
	 * 创建一个cron表达式触发器
	 * 
	 * @param jobName
	 * @param triggerName
	 * @param schedGroup
	 * @throws SchedulerException
	 * @throws ClassNotFoundException
	 * @throws ParseException
	 */
	public void create(String jobName, String triggerName, String schedGroup) throws SchedulerException, ClassNotFoundException, ParseException {
		// Differs from the four-argument create only in passing no plan JSON.
		iTriggerService().addTrigger(jobName, triggerName, schedGroup);
	}

	/**
	 * 删除触发器
	 * 
	 * @param triggerNames
	 * @param groups
	 */
	public void remove(String[] triggerNames, String[] groups) throws SchedulerException {
		// 数据完整性检测
		if (BeanUtils.isEmpty(triggerNames) || BeanUtils.isEmpty(groups) || triggerNames.length != groups.length) throw new BaseException(StateEnum.ERROR_DATA_INCOMPLETE_PARAMETERS.getCode(), StateEnum.ERROR_DATA_INCOMPLETE_PARAMETERS.getText());

		// Deletes only the triggers. Unlike JobDetail.remove, nothing is stopped first and the
		// jobs stay.
		int len = triggerNames.length;
		for (int i = 0; i < len; i++) {
			// Pairs are deleted in order. If one throws, earlier deletions remain.
			iTriggerService().delTrigger(triggerNames[i], groups[i]);
		}
	}

	/**
	 * 重新开始指定的触发器
	 * 
	 * @param triggerName
	 * @param schedGroup
	 * @return
	 * @throws SchedulerException
	 */
	public boolean start(String triggerName, String schedGroup) throws SchedulerException {
		// Returns the service's result unchanged.
		return iTriggerService().run(triggerName, schedGroup);
	}

	/**
	 * 停止指定的 Trigger
	 * 
	 * @param triggerName
	 *            TriggerName
	 * @param schedGroup
	 *            GroupName
	 * @return
	 * @throws SchedulerException
	 */
	public boolean stop(String triggerName, String schedGroup) throws SchedulerException {
		return iTriggerService().stop(triggerName, schedGroup);
	}
}
