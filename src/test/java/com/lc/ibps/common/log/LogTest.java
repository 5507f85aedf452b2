/*
 * Tests the logging module with system and data logging enabled. LogUtils stores operation, login,
 * data and API-invoke logs either directly or through a disruptor, the log engine and batch
 * writers store queued entries, and log modules keep unique aliases. Before each test a user is
 * placed in the context and LogUtils is switched to direct mode; after each test the context and
 * tenant are cleared. Direct writes are read back at once, while the disruptor and writer paths
 * are polled until the row appears.
 */
package com.lc.ibps.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthApiInvokeRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.data.logger.event.DataLogModel;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.log.disruptor.engine.LogEngine;
import com.lc.ibps.common.log.disruptor.handler.DataLogWriter;
import com.lc.ibps.common.log.disruptor.handler.SysLogWriter;
import com.lc.ibps.common.log.disruptor.vo.LogVo;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.domain.LogModule;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;
import com.lc.ibps.common.log.persistence.entity.LogPo;
import com.lc.ibps.common.log.repository.DataLogRepository;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lc.ibps.common.log.utils.LogUtils;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;

@Order(Integer.MAX_VALUE)
@SpringBootTest(properties = { "com.lc.system.log.enabled=true", "com.lc.data.log.enabled=true" })
class LogTest {

	@Autowired
	private Log log;
	@Autowired
	private LogRepository logRepository;
	@Autowired
	private DataLog dataLog;
	@Autowired
	private DataLogRepository dataLogRepository;
	@Autowired
	private LogModule logModule;
	@Autowired
	private LogModuleRepository logModuleRepository;
	@Autowired
	private AuthAppApi authAppApi;
	@Autowired
	private AuthAppApiRepository authAppApiRepository;
	@Autowired
	private AuthApiInvokeRepository authApiInvokeRepository;
	@Autowired
	private LogEngine logEngine;

	@BeforeEach
	void login() {
		DefaultPartyUserPo user = new DefaultPartyUserPo();
		user.setId("u-log");
		user.setFullname("Log User");
		ContextUtil.setCurrentUser(user);
		// Direct mode is the default for each test; tests that need the asynchronous path switch
		// to the disruptor themselves.
		logVia("direct");
	}

	@AfterEach
	void logout() {
		ContextUtil.cleanAll();
		TenantContext.setTenantId(null);
	}

	private static void logVia(String util) {
		// A static field, so the mode applies to every later LogUtils call until it is changed
		// again.
		ReflectionTestUtils.setField(LogUtils.class, "logUtil", util);
		// LogUtils 缓存的引擎可能来自先运行的其他测试上下文，改用本上下文的
		ReflectionTestUtils.setField(LogUtils.class, "disruptorEngine", null);
	}

	private static MockHttpServletRequest request(String uri) {
		// The context path /ibps is part of the URI. The forwarded header lists two addresses, and
		// the stored IP is expected to be the first one.
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/ibps" + uri);
		request.setContextPath("/ibps");
		request.addHeader("User-Agent", "JUnit");
		request.addHeader("X-Forwarded-For", "10.1.2.3, 127.0.0.1");
		request.addParameter("q", "1");
		return request;
	}

	private static <P> List<P> find(IRepository<String, P, ?> repository, String column, String value) {
		QueryFilter filter = new DefaultQueryFilter();
		// With no page set, the query returns every match instead of only the first page.
		filter.setPage(null);
		filter.addFilterWithRealValue(column, value, null, QueryOP.EQUAL);
		return repository.query(filter);
	}

	/** 异步写入：最多等 10 秒 */
	private static <P> P await(IRepository<String, P, ?> repository, String column, String value) throws InterruptedException {
		// Ends in an AssertionError that names the value, so a row that never appears fails the
		// test.
		for (int i = 0; i < 100; i++) {
			List<P> found = find(repository, column, value);
			if (!found.isEmpty()) {
				return found.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not stored: " + value);
	}

	@Test
	void operationLogDirectAndThroughDisruptor() throws Exception {
		// Direct mode stores the row before returning, so it is read at once. The URI
		// /ibps/platform/v3/sys/log/list yields module platform and sub-module sys/log, and the
		// parameter q=1 is stored as {"q":["1"]}.
		LogUtils.saveLog(request("/platform/v3/sys/log/list"), "查询日志");
		LogPo po = find(logRepository, "TITLE_", "查询日志").get(0);
		assertEquals("access", po.getType());
		assertEquals("platform", po.getModule());
		assertEquals("sys/log", po.getSubModule());
		assertEquals("/ibps/platform/v3/sys/log/list", po.getRequestUri());
		assertEquals("10.1.2.3", po.getIpAddr());
		assertEquals("JUnit", po.getUserAgent());
		assertEquals("{\"q\":[\"1\"]}", po.getParams());
		assertEquals("POST", po.getMethod());
		assertEquals("u-log", po.getCreateBy());
		assertEquals("Log User", po.getCreateor());

		// With an exception the type becomes exception, and the explicit URL replaces the request
		// URI.
		LogUtils.saveLog(request("/platform/v3/x"), null, new IllegalStateException("boom"), "出错", "/custom/url");
		po = find(logRepository, "TITLE_", "出错").get(0);
		assertEquals("exception", po.getType());
		assertEquals("/custom/url", po.getRequestUri());
		assertTrue(po.getException().contains("boom"));

		logVia("disruptor");
		LogUtils.saveLog(request("/platform/v3/async"), "异步日志");
		// The disruptor stores on another thread, so the row is polled for; the creator is still
		// the context user.
		po = await(logRepository, "TITLE_", "异步日志");
		assertEquals("u-log", po.getCreateBy());
	}

	@Test
	void noCurrentUserStoresNothing() {
		ContextUtil.cleanAll();
		// Without a current user, an ordinary log is dropped.
		LogUtils.saveLog(request("/platform/v3/anon"), "匿名");
		assertTrue(find(logRepository, "TITLE_", "匿名").isEmpty());
	}

	@Test
	void loginLog() {
		ContextUtil.cleanAll();
		// Login logs are stored even without a user: the title and module are fixed, the type is
		// the given status, and the creator stays null.
		LogUtils.saveLogForLogin(request("/login/anon"), "fail", new IllegalArgumentException("bad password"));
		LogPo po = find(logRepository, "REQUEST_URI_", "/ibps/login/anon").get(0);
		assertEquals("系统登录", po.getTitle());
		assertEquals("login", po.getModule());
		assertEquals("fail", po.getType());
		assertNull(po.getCreateBy());
	}

	@Test
	void dataLogThroughDisruptor() throws Exception {
		logVia("disruptor");
		TenantContext.setTenantId("t-log");
		// The tenant set here and the context user are both expected on the stored row.
		LogUtils.saveLog(new DataLogModel("update", "LogModulePo", "d-1", "{\"name\":\"x\"}"));
		DataLogPo po = await(dataLogRepository, "DATA_ID_", "d-1");
		assertEquals("update", po.getType());
		assertEquals("{\"name\":\"x\"}", po.getContent());
		assertEquals("Log User", po.getCreateor());
		assertEquals("t-log", po.getTenantId());

		// 模块自己的环形队列在其线程上记录调用方的用户和租户
		logEngine.publishEvent(new LogVo(new DataLogModel("update", "m", "d-11", "{}")));
		// The same tenant and user are recorded for an event published straight to the engine.
		po = await(dataLogRepository, "DATA_ID_", "d-11");
		assertEquals("u-log", po.getCreateBy());
		assertEquals("t-log", po.getTenantId());
	}

	@Test
	void apiLogToTable() throws Exception {
		AuthApiInvokePo po = new AuthApiInvokePo();
		po.setAccount("api-caller");
		LogUtils.saveLog(po);
		AuthApiInvokePo stored = await(authApiInvokeRepository, "ACCOUNT_", "api-caller");
		// The stored row keeps the id that was set on the object passed in.
		assertEquals(po.getId(), stored.getId());
	}

	@Test
	void moduleNameAndTitleHelpers() {
		// With context /ibps this path gives v3; a path with no context gives log, and an empty
		// path gives an empty string.
		assertEquals("v3", LogUtils.createModule("/ibps/platform/v3/log/list", "/ibps"));
		assertEquals("log", LogUtils.createModule("/log", ""));
		assertEquals("", LogUtils.createModule("", "/ibps"));

		logModule.create(module("日志管理", "logmgr", "Y"));
		logModule.create(module("停用模块", "off", "N"));
		// Only an enabled module's name is returned; a disabled or unknown alias gives an empty
		// string.
		assertEquals("日志管理", LogUtils.createModuleName(logModuleRepository, "logmgr"));
		assertEquals("", LogUtils.createModuleName(logModuleRepository, "off"));
		assertEquals("", LogUtils.createModuleName(logModuleRepository, "none"));

		AuthAppApiPo api = new AuthAppApiPo();
		api.setAppKey("logapp");
		api.setApiKey("logapp_get_log_list");
		api.setApiUri("/logmgr/list");
		api.setApiName("日志列表");
		authAppApi.create(api);
		// The API name is followed by the module name, and an unknown URI gives an empty string.
		assertEquals("日志列表日志管理", LogUtils.createTitle(authAppApiRepository, "/logmgr/list", "日志管理"));
		assertEquals("", LogUtils.createTitle(authAppApiRepository, "/none", ""));

		// 无标题的日志由接口名称与模块名称组成标题
		LogUtils.saveLog(request("/logmgr/list"), null, null, null, "/logmgr/list");
		assertEquals("日志列表日志管理", find(logRepository, "REQUEST_URI_", "/logmgr/list").get(0).getTitle());
	}

	private static LogModulePo module(String name, String alias, String enabled) {
		LogModulePo po = new LogModulePo();
		po.setName(name);
		po.setAlias(alias);
		po.setEnabled(enabled);
		return po;
	}

	@Test
	void logModuleAliasIsUnique() {
		LogModulePo po = module("审计", "audit", "Y");
		logModule.create(po);
		assertEquals(po.getId(), logModuleRepository.getByAlias("audit").getId());
		// A second module with the same alias is refused on create.
		assertThrows(BaseException.class, () -> logModule.create(module("审计2", "audit", "Y")));
		po.setName("审计日志");
		// Updating a module that keeps its own alias is allowed.
		logModule.update(po);
		assertEquals("审计日志", logModuleRepository.get(po.getId()).getName());
		LogModulePo other = module("其他", "other", "Y");
		logModule.create(other);
		other.setAlias("audit");
		// Changing another module to a taken alias is refused on update.
		assertThrows(BaseException.class, () -> logModule.update(other));
	}

	@Test
	void logsSavedAndQueried() {
		LogPo po = new LogPo();
		po.setTitle("直接保存");
		po.setModule("m7");
		log.create(po);
		// Create stores the row directly, so get and query find it immediately.
		assertEquals("m7", logRepository.get(po.getId()).getModule());
		assertEquals(1, find(logRepository, "MODULE_", "m7").size());

		DataLogPo data = new DataLogPo();
		data.setType("delete");
		data.setDataId("d-7");
		dataLog.create(data);
		assertEquals("delete", dataLogRepository.get(data.getId()).getType());
		assertEquals(1, find(dataLogRepository, "DATA_ID_", "d-7").size());
	}

	/** 已有的日志再保存时更新 */
	@Test
	void existingLogsAreUpdatedOnSave() {
		LogPo po = new LogPo();
		po.setTitle("旧标题");
		log.create(po);
		po.setTitle("新标题");
		log.save(po);
		assertEquals("新标题", logRepository.get(po.getId()).getTitle());

		DataLogPo data = new DataLogPo();
		data.setType("create");
		dataLog.create(data);
		data.setType("update");
		dataLog.save(data);
		assertEquals("update", dataLogRepository.get(data.getId()).getType());
	}

	/** 一批日志入库失败后，记录器继续写入之后的日志 */
	@Test
	void batchWritersGoOnAfterAFailedBatch() throws Exception {
		LogPo bad = new LogPo();
		// A 600-character title is meant to make this entry's batch fail to store; the data entry
		// below does the same with a 100-character id.
		bad.setTitle("x".repeat(600));
		// The writer is expected to accept the entry and return true.
		assertTrue(SysLogWriter.write1(bad));
		DataLogPo badData = new DataLogPo();
		badData.setDataId("x".repeat(100));
		assertTrue(DataLogWriter.write1(badData));
		while (bad.getId() == null || badData.getId() == null) Thread.sleep(50); // 已被取出入库

		LogPo good = new LogPo();
		good.setTitle("失败之后");
		// Entries written after the failed batch must still be stored.
		assertTrue(SysLogWriter.write1(good));
		DataLogPo goodData = new DataLogPo();
		goodData.setDataId("d-10");
		assertTrue(DataLogWriter.write1(goodData));
		await(logRepository, "TITLE_", "失败之后");
		await(dataLogRepository, "DATA_ID_", "d-10");
	}

	@Test
	void logEngineAndBatchWritersStoreWhatTheyAreGiven() throws Exception {
		LogPo po = new LogPo();
		po.setTitle("引擎日志");
		// The engine stores both system and data log events off the calling thread, so each one is
		// polled for.
		logEngine.publishEvent(new LogVo(po, null, null));
		await(logRepository, "TITLE_", "引擎日志");
		logEngine.publishEvent(new LogVo(new DataLogModel("create", "m", "d-8", "{}")));
		await(dataLogRepository, "DATA_ID_", "d-8");

		for (int i = 0; i < 3; i++) {
			LogPo queued = new LogPo();
			// The id is set beforehand and the entry is handed to the writer as is.
			queued.setId(UniqueIdUtil.getId());
			queued.setTitle("批量" + i);
			assertTrue(SysLogWriter.write1(queued));
		}
		DataLogPo queued = new DataLogPo();
		queued.setId(UniqueIdUtil.getId());
		queued.setDataId("d-9");
		// write0 is used here instead of write1, with no result to check.
		DataLogWriter.write0(queued);
		// Only the last of the three queued titles is waited for.
		await(logRepository, "TITLE_", "批量2");
		await(dataLogRepository, "DATA_ID_", "d-9");
	}
}
