/*
 * Read-side repository for scheduler triggers. It fetches a job's triggers from the trigger query
 * service and asks the same service for their states. It then builds one TriggerVo per trigger
 * with TriggerVoBuilder. query pages the full list in memory and takes only the remainder on the
 * last page.
 */
package com.lc.ibps.common.quartz.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.common.quartz.builder.TriggerVoBuilder;
import com.lc.ibps.common.quartz.repository.TriggerRepository;
import com.lc.ibps.common.quartz.vo.TriggerVo;
import com.lc.ibps.components.quartz.service.ITriggerQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TriggerRepositoryImpl implements TriggerRepository {
	private static final Logger logger = LoggerFactory.getLogger(TriggerRepositoryImpl.class);

	/**
	 * This is injected optionally; every method reaches it, so none works without the bean.
	 */
	private ITriggerQueryService triggerQueryService;

	@Autowired(required = false)
	public void setTriggerQueryService(ITriggerQueryService triggerQueryService) {
		this.triggerQueryService = triggerQueryService;
	}

	@Override
	public List<TriggerVo> query(String jobName, String group, Page page) throws SchedulerException {
		List<TriggerVo> list = findByJobNameAndGroup(jobName, group);

		int limit = page.getPageSize();
		int pageNo = page.getPageNo();
		int totalCount = list.size();
		PageResult pageResult = new PageResult(pageNo, limit, totalCount);
		int offset = pageResult.getOffset();
		int totalPages = pageResult.getTotalPages();
		// With 7 triggers, a limit of 5 and pageNo equal to totalPages, 7 % 5 gives 2 items; any
		// other page takes 5.
		int currentLimit = (pageNo == totalPages && totalCount % limit != 0) ? totalCount % limit : limit;

		if (logger.isDebugEnabled()) {
			logger.debug("totalCount is {}, totalPages is {}, pageNo is {}, limit is {}, offset is {}, currentLimit is {}.", totalCount, totalPages, pageNo, limit, offset, currentLimit);
		}

		List<TriggerVo> data = new ArrayList<TriggerVo>();
		if (totalCount > 0 && offset < totalCount) {
			data.addAll(list.subList(offset, offset + currentLimit));
		}

		return new PageList<TriggerVo>(data, pageResult);
	}

	@Override
	public List<TriggerVo> findByJobNameAndGroup(String jobName, String group) throws SchedulerException {
		List<Trigger> triggerList = triggerQueryService.findTriggersByJob(jobName, group);
		// States are fetched in one call for the whole list and then looked up by trigger name
		// alone; the map key does not include the trigger's group.
		HashMap<String, Trigger.TriggerState> triggerStatus = triggerQueryService.getTriggerStatus(triggerList);

		List<TriggerVo> list = new ArrayList<TriggerVo>();
		for (Trigger trigger : triggerList) {
			Trigger.TriggerState triggerState = triggerStatus.get(trigger.getKey().getName());
			// The requested group, not the group in the trigger's own key, is handed to the
			// builder.
			TriggerVo triggerVo = TriggerVoBuilder.build(trigger, triggerState, group);
			list.add(triggerVo);
		}
		return list;
	}

	@Override
	public boolean isExists(String trigName, String group) throws SchedulerException {
		return triggerQueryService.isTriggerExists(trigName, group);
	}

	@Override
	public TriggerVo getByTrigNameAndGroup(String trigName, String group) throws SchedulerException {
		Trigger trigger = triggerQueryService.getTrigger(trigName, group);
		// When the service finds no trigger, null is returned before any state lookup.
		if (BeanUtils.isEmpty(trigger)) {
			return null;
		}

		// The single trigger is wrapped in a list so the list-based getTriggerStatus can be
		// reused.
		List<Trigger> triggerList = new ArrayList<Trigger>();
		triggerList.add(trigger);
		HashMap<String, Trigger.TriggerState> triggerStatus = triggerQueryService.getTriggerStatus(triggerList);

		return TriggerVoBuilder.build(trigger, triggerStatus.get(trigger.getKey().getName()), group);
	}
}
