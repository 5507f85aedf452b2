/*
 * Tests the Quartz scheduling wrappers: job details are created, updated, run, paged and removed,
 * triggers are scheduled, paused, resumed and removed, and job logs are queried in order. newJob
 * registers a CountJob under a unique name with a JSON parameter map, and the run test waits on
 * CountJob's latch to confirm that the scheduler really executed it. Failures come back as
 * BaseException, and the tests compare its state with StateEnum codes.
 */
package com.lc.ibps.common.quartz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.common.quartz.domain.JobDetail;
import com.lc.ibps.common.quartz.domain.JobLog;
import com.lc.ibps.common.quartz.domain.Trigger;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.repository.JobDetailRepository;
import com.lc.ibps.common.quartz.repository.JobLogRepository;
import com.lc.ibps.common.quartz.repository.TriggerRepository;
import com.lc.ibps.common.quartz.vo.TriggerVo;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
public class QuartzTest {

	/** A job that counts its runs down */
	public static class CountJob implements Job {
		/**
		 * Static, so every instance the scheduler creates counts down the same latch; it starts at
		 * one, opens on the first run and is never reset.
		 */
		static final CountDownLatch RUNS = new CountDownLatch(1);

		@Override
		public void execute(JobExecutionContext context) {
			RUNS.countDown();
		}
	}

	@Autowired
	private JobDetail jobDetail;
	@Autowired
	private Trigger trigger;
	@Autowired
	private JobLog jobLog;
	@Autowired
	private JobDetailRepository jobDetailRepository;
	@Autowired
	private TriggerRepository triggerRepository;
	@Autowired
	private JobLogRepository jobLogRepository;

	/**
	 * Creates a job in the given group that runs CountJob with parameters {"a":1} and description
	 * "d", and returns its unique name.
	 */
	private String newJob(String group) throws Exception {
		String name = "j" + UniqueIdUtil.getId();
		jobDetail.create(name, group, CountJob.class.getName(), "{\"a\":1}", "d");
		return name;
	}

	@Test
	void jobsAreCreatedUpdatedRunAndRemoved() throws Exception {
		String name = newJob("run");
		// update replaces the parameters and description; the stored parameter JSON comes back as
		// a map, so "a" now reads 2.
		jobDetail.update(name, "run", CountJob.class.getName(), "{\"a\":2}", "d2");
		assertEquals("d2", jobDetailRepository.getByJobNameAndGroup(name, "run").getDescription());
		assertEquals(2, jobDetailRepository.getByJobNameAndGroup(name, "run").getParameter().get("a"));
		// execute asks for an immediate run, and waiting up to 10 seconds on the latch confirms it
		// took place.
		jobDetail.execute(name, "run");
		assertTrue(CountJob.RUNS.await(10, TimeUnit.SECONDS));
		jobDetail.remove(new String[] { name }, new String[] { "run" });
		assertFalse(jobDetailRepository.isExists(name, "run"));
		// A JSON array as parameters is rejected with the invalid-JSON state.
		BaseException e = assertThrows(BaseException.class, () -> jobDetail.create("x", "run", CountJob.class.getName(), "[1]", ""));
		assertEquals(StateEnum.ERROR_INVALID_JSON.getCode(), e.getState());
		// Name and group arrays of different lengths are rejected as incomplete parameters.
		e = assertThrows(BaseException.class, () -> jobDetail.remove(new String[] { "a", "b" }, new String[] { "run" }));
		assertEquals(StateEnum.ERROR_DATA_INCOMPLETE_PARAMETERS.getCode(), e.getState());
	}

	@Test
	void jobsArePagedAndGrouped() throws Exception {
		String group = "g" + UniqueIdUtil.getId();
		String first = newJob(group);
		newJob(group);
		// With a page size of 2, page 1 holds both jobs of the group and page 2 is empty.
		PageList<?> page = (PageList<?>) jobDetailRepository.query("", group, new Page(1, 2));
		assertEquals(2, page.size());
		assertEquals(2, page.getPageResult().getTotalCount());
		assertTrue(jobDetailRepository.query("", group, new Page(2, 2)).isEmpty());
		assertEquals(1, jobDetailRepository.findByJobNameAndGroup(first, group).size());
		// The name map is keyed by group, and this group lists both jobs.
		assertEquals(2, jobDetailRepository.findAllJobNameMap().get(group).size());
		// getAllGroups is asserted to list only "group1", not the groups these tests create.
		assertEquals(List.of("group1"), jobDetailRepository.getAllGroups());
	}

	@Test
	void triggersAreScheduledPausedResumedAndRemoved() throws Exception {
		String name = newJob("tg");
		String cron = "0 0 3 * * ?";
		// A trigger created from a cron expression alone is named by that expression, as the later
		// stop and start calls by cron show.
		trigger.create(name, cron, "tg");
		trigger.create(name, "every-minute", "{\"interval\":60}", "tg");
		// A setting that cannot be parsed raises ParseException, so no third trigger exists.
		assertThrows(ParseException.class, () -> trigger.create(name, "bad", "{}", "tg"));
		List<TriggerVo> triggers = triggerRepository.query(name, "tg", new Page(1, 10));
		assertEquals(2, triggers.size());
		// stop and start each return true, and the stored state moves to PAUSED and then back to
		// NORMAL.
		assertTrue(trigger.stop(cron, "tg"));
		assertEquals("PAUSED", triggerRepository.getByTrigNameAndGroup(cron, "tg").getState());
		assertTrue(trigger.start(cron, "tg"));
		assertEquals("NORMAL", triggerRepository.getByTrigNameAndGroup(cron, "tg").getState());
		trigger.remove(new String[] { cron }, new String[] { "tg" });
		assertNull(triggerRepository.getByTrigNameAndGroup(cron, "tg"));
		// Removing the job also removes its remaining interval trigger.
		jobDetail.remove(new String[] { name }, new String[] { "tg" });
		assertFalse(triggerRepository.isExists("every-minute", "tg"));
	}

	@Test
	void jobLogsAreQueriedLatestFirst() {
		String name = "j" + UniqueIdUtil.getId();
		// Two logs start at 1000 ms and 2000 ms, so sorting START_TIME_ in descending order must
		// put 2000 first.
		for (long start : new long[] { 1000, 2000 }) {
			JobLogPo po = new JobLogPo();
			po.setJobName(name);
			po.setGroup("log");
			po.setState(1);
			po.setStartTime(new Date(start));
			jobLog.create(po);
		}
		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("JOB_NAME_", name, null, QueryOP.EQUAL);
		filter.addFilterWithRealValue("STATE_", 1, null, QueryOP.EQUAL);
		filter.setFieldSortList(List.of(new DefaultFieldSort("START_TIME_", Direction.DESC)));
		List<JobLogPo> logs = jobLogRepository.query(filter);
		assertEquals(2000, logs.get(0).getStartTime().getTime());
	}
}
