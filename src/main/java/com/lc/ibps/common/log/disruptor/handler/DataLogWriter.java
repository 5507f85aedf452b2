package com.lc.ibps.common.log.disruptor.handler;

import com.lc.ibps.common.log.persistence.entity.DataLogPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据改变日志记录器
 *
 */
public class DataLogWriter {
    private static final Logger logger = LoggerFactory.getLogger(DataLogWriter.class);

    private static String LOCK = "0";

    private static final Integer QUEUE_SIZE = 100;

    private static BlockingQueue<DataLogPo> logQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);

    /**
     * 同步放入
     *
     * @param log
     */
    public static void write0(DataLogPo log) {
        try {
            // 阻塞式写入
            logQueue.put(log);
        } catch (InterruptedException e) {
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
    public static boolean write1(DataLogPo log) {
        return logQueue.offer(log);
    }

    /**
     * 不断将队列内的日志清空。
     */
    public static void flushBuffer() {
        while (true) {
            try {
                synchronized(LOCK) {
                    // 只有当数量等于设置的队列上限的时候，才把数据存储数据库。
                    if (logQueue.size() == QUEUE_SIZE) {
                        List<DataLogPo> logs = new ArrayList<DataLogPo>();
                        while (logs.size() < QUEUE_SIZE) {
                            DataLogPo log = logQueue.poll(1, TimeUnit.SECONDS);// 超时自动退出，防止死锁占用CPU资源
                            if (log != null) {
                                logs.add(log);
                            }
                        }
                        if (logs.isEmpty() == false) {
                            writeToDatabase(logs);
                        }
                    }
                    if(logger.isDebugEnabled()) {
                        logger.debug("日志大小：{}", logQueue.size());
                    }
                }
            } catch (InterruptedException e) {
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
    private static void writeToDatabase(List<DataLogPo> logs) {
        if (logger.isDebugEnabled()) {
            logger.debug("数据日志写入数据库：{}", logs.size());
        }
        // TODO 批量入库
    }
}
