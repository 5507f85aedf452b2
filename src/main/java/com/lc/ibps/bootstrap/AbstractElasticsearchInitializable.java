/*
 * Creates search indexes at startup behind a Redisson distributed lock whose key combines the
 * subclass type and the application name, so instances of the same application contend for it.
 * initialize waits a configured time for the lock. If it gets the lock, it calls the subclass's
 * createIndex once in the current context, then execute repeats it for each tenant when tenancy is
 * enabled. Errors in the locked section are rethrown as BaseException, while a failure for one
 * tenant is logged and skipped.
 */
package com.lc.ibps.bootstrap;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.bootstrap.AbstractDatabaseInitializable;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.base.saas.context.TenantContext;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * elasticsearch启动初始化器<br>
 *
 */
public abstract class AbstractElasticsearchInitializable extends AbstractDatabaseInitializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractElasticsearchInitializable.class);

	/**
	 * Set through the autowired setter; initialize dereferences it with no null check, so it must
	 * be injected before startup runs.
	 */
	private RedissonClient redissonClient;

	@Autowired
	public void setRedissonClient(RedissonClient redissonClient) {
		this.redissonClient = redissonClient;
	}

	public long getDelay() {
		return -1;
	}

	/**
	 * 初始化
	 */
	public void initialize() {
		// For type "initializeElasticsearchLog" and application name "app", this gives
		// "elasticsearch.auto.create.index.initializeElasticsearchLog.app".
		String key = StringUtil.build("elasticsearch.auto.create.index.", getType(), ".", AppUtil.getProperty("spring.application.name"));
		RLock rLock = redissonClient.getLock(key);
		try {
			long expireTime = AppUtil.getProperty("elasticsearch.initialize.expire-time", Long.class, 5000L);
			// The value is passed as Redisson's wait time, with 5000 ms when the property is
			// unset. If the lock stays busy that long, false is returned and this run silently
			// creates nothing.
			boolean isLocked = rLock.tryLock(expireTime, TimeUnit.MILLISECONDS);
			if(isLocked) {
				if (LOGGER.isInfoEnabled()) {
					LOGGER.info("Creating [{}] index ...", getType());
				}

				//创建索引
				createIndex();

				execute();
			}
		} catch (Exception e) {
			throw new BaseException(e);
		} finally {
			// 未获取到锁时不释放
			if (rLock.isHeldByCurrentThread()) {
				// Unlocking a Redisson lock this thread does not hold throws
				// IllegalMonitorStateException, which would hide the exception already in flight.
				rLock.unlock();
			}
		}

	}

	/**
	 * Each tenant is forced into TenantContext only while its createIndex runs. A failure is
	 * logged, and the loop moves on to the next tenant.
	 */
	protected void execute() {
		if (TenantUtil.isTenantEnabled()) {
			OperatorParamter[] tenantIds = loadTenantIds();
			for (OperatorParamter tenantId : tenantIds) {
				try {
					TenantContext.forceTenantObject(TenantQueryUtil.get(tenantId.getValue()));

					//创建索引
					createIndex();
				} catch (Exception ignore) {
					LogUtil.error(LOGGER, ignore, "Create index failed");
				} finally {
					// Clearing in finally keeps a failed tenant's context from leaking into the
					// next iteration or later work on this thread.
					TenantContext.clearForceTenantObject();
				}
			}
		}
	}

	/**
	 * 创建索引
	 */
	protected abstract void createIndex();
}
