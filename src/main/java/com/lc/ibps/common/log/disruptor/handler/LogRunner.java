package com.lc.ibps.common.log.disruptor.handler;

import com.lc.ibps.common.log.disruptor.event.LogEvent;

/**
 * 日志执行对象。
 *
 */
public class LogRunner implements Runnable {
    /**
     * Runs the handler on an executor thread, apart from the disruptor consumer.
     */
    private final LogHandler handler;
    private final LogEvent event;
    public LogRunner(LogHandler handler, LogEvent event) {
        this.handler = handler;
        this.event = event;
    }
    @Override
    public void run() {
        handler.execute(event);
    }
}
