/*
 * Disruptor consumer that passes each LogEvent to the inherited LogHandler.execute. The recording
 * logic stays in LogHandler, and this class only adapts it to the EventHandler interface.
 */
package com.lc.ibps.common.log.disruptor.handler;

import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.common.log.disruptor.event.LogEvent;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.repository.DataLogRepository;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lmax.disruptor.EventHandler;

/**
 * <pre>
 * 描述：日志队列的消费者，逐条记录日志事件
 * </pre>
 */
public class LogEventHandler extends LogHandler implements EventHandler<LogEvent> {

	public LogEventHandler(AuthAppApiRepository authAppApiRepository, LogRepository logRepository, Log log,
			DataLogRepository dataLogRepository, DataLog dataLog, LogModuleRepository logModuleRepository) {
		super(authAppApiRepository, logRepository, log, dataLogRepository, dataLog, logModuleRepository);
	}

	/**
	 * The sequence and end-of-batch flag are ignored, so each event is stored on its own with no
	 * batching.
	 */
	@Override
	public void onEvent(LogEvent event, long sequence, boolean endOfBatch) {
		execute(event);
	}
}
