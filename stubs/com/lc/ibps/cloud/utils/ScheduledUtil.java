/*
 * Stand-in for the IBPS cloud ScheduledUtil (ibps-cloud-utils), written from its callers in this project (NewsHelper):
 * starts a JDK scheduled thread pool whose threads carry the given name and runs the function at a fixed rate.
 */
package com.lc.ibps.cloud.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * 定时任务工具
 */
public class ScheduledUtil {

	public static ScheduledThreadPoolExecutor createAndRunningScheduledThreadPoolExecutor(int threads, String name,
			long initialDelay, long period, TimeUnit unit, Function<Void, Void> execution) {
		AtomicInteger n = new AtomicInteger();
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(threads, r -> {
			Thread t = new Thread(r, name + "-" + n.incrementAndGet());
			t.setDaemon(true);
			return t;
		});
		executor.scheduleAtFixedRate(() -> execution.apply(null), initialDelay, period, unit);
		return executor;
	}
}
