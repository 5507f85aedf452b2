/*
 * Disruptor event factory that creates the empty LogEvent slots the ring buffer reuses for every
 * published log.
 */
package com.lc.ibps.common.log.disruptor.factory;

import com.lc.ibps.common.log.disruptor.event.LogEvent;
import com.lmax.disruptor.EventFactory;

/**
 * <pre>
 * 描述：日志事件工厂，预先填满环形队列
 * </pre>
 */
public class LogEventFactory implements EventFactory<LogEvent> {

	@Override
	public LogEvent newInstance() {
		return new LogEvent();
	}
}
