/*
 * Publishing-side translator that copies the given LogVo into the preallocated LogEvent slot; the
 * sequence number is unused.
 */
package com.lc.ibps.common.log.disruptor.translator;

import com.lc.ibps.common.log.disruptor.event.LogEvent;
import com.lc.ibps.common.log.disruptor.vo.LogVo;
import com.lmax.disruptor.EventTranslatorOneArg;

/**
 * <pre>
 * 描述：把日志放入环形队列的事件
 * </pre>
 */
public class LogEventTranslator implements EventTranslatorOneArg<LogEvent, LogVo> {

	@Override
	public void translateTo(LogEvent event, long sequence, LogVo vo) {
		event.setLogVo(vo);
	}
}
