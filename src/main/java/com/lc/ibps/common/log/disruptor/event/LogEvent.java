/*
 * Mutable slot holding one LogVo; the translator fills it and the handler reads it.
 */
package com.lc.ibps.common.log.disruptor.event;

import com.lc.ibps.common.log.disruptor.vo.LogVo;

/**
 * <pre>
 * 描述：日志事件（环形队列中的一格，装一条待记录的日志）
 * </pre>
 */
public class LogEvent {

	private LogVo logVo;

	public LogVo getLogVo() {
		return logVo;
	}

	public void setLogVo(LogVo logVo) {
		this.logVo = logVo;
	}
}
