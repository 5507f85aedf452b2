/*
 * Read-side repository for scheduler jobs. It asks the job query service for org.quartz.JobDetail
 * objects and turns each into a JobDetailVo with JobDetailVoBuilder. It then pages or groups those
 * views in memory. query reuses findByJobNameAndGroup and slices its full result, so every match
 * is loaded for each page. The group list comes from configuration, not from the scheduler.
 */
package com.lc.ibps.common.quartz.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.common.quartz.builder.JobDetailVoBuilder;
import com.lc.ibps.common.quartz.repository.JobDetailRepository;
import com.lc.ibps.common.quartz.vo.JobDetailVo;
import com.lc.ibps.components.quartz.service.IJobDetailQueryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JobDetailRepositoryImpl implements JobDetailRepository {
	private static final Logger logger = LoggerFactory.getLogger(JobDetailRepositoryImpl.class);

	/**
	 * This is injected optionally and stays null when no bean exists; every method except
	 * getAllGroups calls it.
	 */
	private IJobDetailQueryService jobDetailQueryService;

	@Autowired(required = false)
	public void setJobDetailQueryService(IJobDetailQueryService jobDetailQueryService) {
		this.jobDetailQueryService = jobDetailQueryService;
	}

	@Override
	public List<JobDetailVo> query(String jobName, String schedGroup, Page page) throws SchedulerException {
		List<JobDetailVo> list = findByJobNameAndGroup(jobName, schedGroup);

		int limit = page.getPageSize();
		int pageNo = page.getPageNo();
		int totalCount = list.size();
		PageResult pageResult = new PageResult(pageNo, limit, totalCount);
		int offset = pageResult.getOffset();
		int totalPages = pageResult.getTotalPages();
		// On the last page only the remainder is taken. With 23 matches, a limit of 10 and pageNo
		// equal to totalPages, 23 % 10 gives 3; any other page uses the full limit. The page size
		// must be nonzero for the modulo.
		int currentLimit = (pageNo == totalPages && totalCount % limit != 0) ? totalCount % limit : limit;

		if (logger.isDebugEnabled()) {
			logger.debug("totalCount is {}, totalPages is {}, pageNo is {}, limit is {}, offset is {}, currentLimit is {}.", totalCount, totalPages, pageNo, limit, offset, currentLimit);
		}

		List<JobDetailVo> data = new ArrayList<JobDetailVo>();
		// An empty result, or an offset at or past the end, gives an empty page instead of a
		// subList range error.
		if (totalCount > 0 && offset < totalCount) {
			data.addAll(list.subList(offset, offset + currentLimit));
		}

		// The returned list is a PageList holding both the slice and pageResult.
		return new PageList<JobDetailVo>(data, pageResult);
	}

	@Override
	public List<JobDetailVo> findByJobNameAndGroup(String jobName, String schedGroup) throws SchedulerException {
		List<JobDetail> jobDetailList = jobDetailQueryService.findByJobNameAndGroup(jobName, schedGroup);

		List<JobDetailVo> list = new ArrayList<JobDetailVo>();
		for (JobDetail jobDetail : jobDetailList) {
			JobDetailVo jobDetailVo = JobDetailVoBuilder.build(jobDetail);
			list.add(jobDetailVo);
		}
		return list;
	}

	@Override
	public boolean isExists(String jobName, String schedGroup) throws SchedulerException {
		return jobDetailQueryService.isExists(jobName, schedGroup);
	}

	@Override
	public JobDetailVo getByJobNameAndGroup(String jobName, String schedGroup) throws SchedulerException {
		JobDetail jobDetail = jobDetailQueryService.getByJobNameAndGroup(jobName, schedGroup);
		return JobDetailVoBuilder.build(jobDetail);
	}

	@Override
	public List<String> getAllGroups() {
		// The property holds comma-separated group names and defaults to group1. Entries are not
		// trimmed, so "a, b" yields "a" and " b".
		String group = AppUtil.getProperty("quartz.group", "group1");
		String[] groups = group.split(",");
		// Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
		// remove groups.
		return Arrays.asList(groups);
	}

	@Override
	public Map<String, List<String>> findAllJobNameMap() throws SchedulerException {
		List<JobDetail> findJobList = jobDetailQueryService.findByGroup("");
		Map<String, List<String>> jobNameMap = new HashMap<String, List<String>>();
		for (JobDetail jobDetail : findJobList) {
			// Jobs are bucketed by the group of their key. The list for that group is fetched,
			// created when absent or empty, given the job name and put back, so names keep the
			// order of the query result.
			List<String> list = jobNameMap.get(jobDetail.getKey().getGroup());
			if (BeanUtils.isEmpty(list)) {
				list = new ArrayList<String>();
			}
			list.add(jobDetail.getKey().getName());
			jobNameMap.put(jobDetail.getKey().getGroup(), list);
		}

		return jobNameMap;
	}
}
