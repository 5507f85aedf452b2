/*
 * Buffers operation log records in a bounded queue of 100 and persists them in batches from a
 * background daemon thread that starts when the class loads. write0 waits for space in the queue
 * and write1 gives up with false. flushBuffer repeatedly waits up to one second for a first
 * record, adds whatever else is queued up to 100 in total, and passes the list to Log.createBatch
 * through writeToDatabase. Its queue and lock are separate from DataLogWriter's.
 */
package com.lc.ibps.common.log.disruptor.handler;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.persistence.entity.LogPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 操作日志记录器
 *
 */
public class SysLogWriter {
    private static final Logger logger = LoggerFactory.getLogger(SysLogWriter.class);

    private static final Object LOCK = new Object();// 各自的锁，不与另一个记录器共用

    /**
     * Sets both the queue capacity and the largest batch size.
     */
    private static final Integer QUEUE_SIZE = 100;

    private static BlockingQueue<LogPo> logQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);

    static {
        // 后台线程不断把队列中的日志入库
        Thread flusher = new Thread(SysLogWriter::flushBuffer, "SysLogWriter");
        // The daemon flag lets the JVM exit while this loop is still running.
        flusher.setDaemon(true);
        flusher.start();
    }

    /**
     * 同步放入
     *
     * @param log
     */
    public static void write0(LogPo log) {
        try {
            // 阻塞式写入
            logQueue.put(log);
        } catch (InterruptedException e) {
            // On interrupt, the message is logged and the record is dropped rather than enqueued.
            if (logger.isWarnEnabled()) {
                logger.warn("{}", e.getMessage());
            }
        }
    }

    /**
     * 非阻塞式放入，当等于容量的时候，则无法放入，返回false
     *
     * @param log
     */
    public static boolean write1(LogPo log) {
        // This variant never waits: with 100 records already queued it returns false and the
        // record is not stored.
        return logQueue.offer(log);
    }

    /**
     * 不断将队列内的日志清空。
     */
    public static void flushBuffer() {
        while (true) {
            try {
                synchronized(LOCK) {
                    // 等第一条（最多 1 秒，不空转），再取出队列中已有的，一并入库。
                    LogPo first = logQueue.poll(1, TimeUnit.SECONDS);
                    if (first != null) {
                        List<LogPo> logs = new ArrayList<LogPo>();
                        logs.add(first);
                        // For example, with 30 records waiting after first, the batch holds 31;
                        // with a full queue it holds exactly 100.
                        logQueue.drainTo(logs, QUEUE_SIZE - 1);
                        if (logs.isEmpty() == false) {
                            writeToDatabase(logs);
                        }
                    }

                    if(logger.isDebugEnabled()) {
                        logger.debug("日志大小：{}", logQueue.size());
                    }
                }
            } catch (Exception e) {
                // Errors from polling or from the insert are logged, and the next pass starts; the
                // failed batch is lost.
                if (logger.isWarnEnabled()) {
                    logger.warn("{}", e.getMessage());
                }
            }
        }
    }

    /**
     * 将日志执行入库
     *
     * @param logs
     */
    private static void writeToDatabase(List<LogPo> logs) {
        if (logger.isDebugEnabled()) {
            logger.debug("操作日志写入数据库：{}", logs.size());
        }
        // Resolves the Log bean through AppUtil.getBean at each call and inserts the batch with
        // createBatch.
        AppUtil.getBean(Log.class).createBatch(logs);
    }
}
