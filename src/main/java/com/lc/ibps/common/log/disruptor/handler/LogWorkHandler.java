package com.lc.ibps.common.log.disruptor.handler;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.common.log.disruptor.event.LogEvent;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.repository.DataLogRepository;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lmax.disruptor.WorkHandler;

import java.util.concurrent.Executor;

/**
 * 执行线程。
 *
 */
public class LogWorkHandler extends LogHandler implements WorkHandler<LogEvent> {
    /**
     * When this is null, every event fails in onEvent.
     */
    private Executor executor;
    public LogWorkHandler(Executor executor, AuthAppApiRepository authAppApiRepository, LogRepository logRepository, Log log, DataLogRepository dataLogRepository, DataLog dataLog, LogModuleRepository logModuleRepository){
        super(authAppApiRepository, logRepository, log, dataLogRepository, dataLog, logModuleRepository);
        this.executor = executor;
    }
    @Override
    public void onEvent(LogEvent event) throws Exception {

        if (null != executor) {
            // Hands the event off and returns at once, so events may be handled concurrently and
            // out of order.
            executor.execute(new LogRunner(this, event));
        }
        else {
            // Without an executor, the event is rejected with a system error rather than handled
            // on this thread.
            throw new BaseException(StateEnum.ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL.getCode(), StateEnum.ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL.getText());
        }
    }
}
