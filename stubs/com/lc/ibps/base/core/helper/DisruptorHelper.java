/*
 * Stand-in for the IBPS framework's DisruptorHelper (ibps-base-core), written from its callers in this project:
 * maps a wait-strategy name to the LMAX Disruptor's WaitStrategy.
 */
package com.lc.ibps.base.core.helper;

import java.util.concurrent.TimeUnit;

import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.BusySpinWaitStrategy;
import com.lmax.disruptor.SleepingWaitStrategy;
import com.lmax.disruptor.TimeoutBlockingWaitStrategy;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.YieldingWaitStrategy;

/**
 * Disruptor 辅助类
 */
public class DisruptorHelper {

	public static WaitStrategy createWaitStrategy(String strategy, long timeout, TimeUnit timeUnit) {
		if ("sleeping".equalsIgnoreCase(strategy)) {
			return new SleepingWaitStrategy();
		}
		if ("yielding".equalsIgnoreCase(strategy)) {
			return new YieldingWaitStrategy();
		}
		if ("busySpin".equalsIgnoreCase(strategy)) {
			return new BusySpinWaitStrategy();
		}
		if ("timeoutBlocking".equalsIgnoreCase(strategy)) {
			return new TimeoutBlockingWaitStrategy(timeout, timeUnit);
		}
		return new BlockingWaitStrategy();
	}
}
