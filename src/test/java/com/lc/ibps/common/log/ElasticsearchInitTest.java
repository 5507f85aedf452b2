/*
 * Runs the logging stack with Elasticsearch querying switched on for the system, data and
 * API-invoke log repositories. The tests check that startup creates their indexes and that a
 * tenant index is created only while a Redis lock is held. They also check that logs written
 * through the utility and the log engine land as documents. Writes happen on other threads, so the
 * tests poll for ids and documents.
 */
package com.lc.ibps.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.common.bootstrap.ElasticsearchLogInitializable;
import com.lc.ibps.common.log.disruptor.engine.LogEngine;
import com.lc.ibps.common.log.disruptor.vo.LogVo;
import com.lc.ibps.common.log.persistence.entity.LogPo;
import com.lc.ibps.common.log.utils.LogUtils;
import com.lc.ibps.elasticsearch.utils.ElasticsearchUtil;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Elasticsearch 开关打开：启动时取 Redis 锁建索引，日志写入索引（内存替代品）
 */
@Order(Integer.MAX_VALUE)
@SpringBootTest(properties = {
		"elasticsearch.com.lc.ibps.common.log.repository.impl.LogRepositoryImpl.query.enabled=true",
		"elasticsearch.com.lc.ibps.common.log.repository.impl.DataLogRepositoryImpl.query.enabled=true",
		"elasticsearch.com.lc.ibps.auth.repository.impl.AuthApiInvokeRepositoryImpl.query.enabled=true",
		"elasticsearch.initialize.expire-time=300" })
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ElasticsearchInitTest {

	@Autowired
	private ElasticsearchLogInitializable logInitializable;
	@Autowired
	private RedissonClient redissonClient;
	@Autowired
	private LogEngine logEngine;

	// Polls every 100 ms, at most 50 times, until the supplier gives non-null. It then returns one
	// more call's result, which may still be null and so fail the caller's assertion.
	private static <T> T await(Supplier<T> found) throws InterruptedException {
		for (int i = 0; i < 50 && found.get() == null; i++) {
			Thread.sleep(100);
		}
		return found.get();
	}

	/** 先于写入文档的测试（写入也会建索引） */
	@Test
	@Order(1)
	void startupCreatesTheIndexes() {
		assertTrue(ElasticsearchUtil.existsIndex("ibps_log"));
		assertTrue(ElasticsearchUtil.existsIndex("ibps_data_log"));
		assertTrue(ElasticsearchUtil.existsIndex("ibps_auth_api_invoke"));
	}

	@Test
	void indexIsCreatedOnlyUnderTheLock() throws Exception {
		// Held from another thread because a Redisson lock lets its own holding thread re-enter,
		// which would hide the contention.
		RLock lock = redissonClient.getLock("elasticsearch.auto.create.index.initializeElasticsearchLog.ibps-platform-slice");
		CountDownLatch release = new CountDownLatch(1);
		CompletableFuture<Void> holder = CompletableFuture.runAsync(() -> {
			lock.lock();
			try {
				// Holds until released or until ten seconds pass; the unlock runs either way.
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} finally {
				lock.unlock();
			}
		});
		// A forced tenant makes the initializer target the tenant index ibps_log_t1.
		TenantContext.forceTenantObject(Collections.singletonMap("id", "t1"));
		try {
			// Waits until the holder has the lock, so that initialize runs while the lock is
			// taken.
			await(() -> lock.isLocked() ? Boolean.TRUE : null);
			// While another thread holds the lock, initialize returns without creating the index.
			logInitializable.initialize();
			assertFalse(ElasticsearchUtil.existsIndex("ibps_log_t1"));
			release.countDown();
			holder.get(10, TimeUnit.SECONDS);
			// With the lock free, initialize creates the index and leaves the lock released.
			logInitializable.initialize();
			assertTrue(ElasticsearchUtil.existsIndex("ibps_log_t1"));
			assertFalse(lock.isLocked());
		} finally {
			// Clears the forced tenant so later tests run without it.
			TenantContext.clear();
		}
	}

	@Test
	void logsGoToTheIndexes() throws Exception {
		AuthApiInvokePo api = new AuthApiInvokePo();
		api.setAccount("es-caller");
		LogUtils.saveLog(api);
		// The id is set asynchronously, so the document is fetched only once the id exists.
		Map<String, Object> doc = await(() -> api.getId() == null ? null : ElasticsearchUtil.getDocument("ibps_auth_api_invoke", api.getId()));
		assertEquals("es-caller", doc.get("account"));

		LogPo po = new LogPo();
		po.setTitle("索引日志");
		// Published with the other two arguments null; again the id appears only once the entry is
		// stored.
		logEngine.publishEvent(new LogVo(po, null, null));
		assertNotNull(await(() -> po.getId() == null ? null : ElasticsearchUtil.getDocument("ibps_log", po.getId())));
	}
}
