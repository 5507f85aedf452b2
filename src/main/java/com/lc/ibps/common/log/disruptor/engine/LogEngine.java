/*
 * Sends log records through an LMAX Disruptor ring buffer so that a background handler persists
 * them instead of the calling thread. The disruptor is built on the first publishEvent if start
 * was not called, with its settings read from application properties. A single LogEventHandler,
 * wired with the injected repositories and domain objects, consumes the events. On bean
 * destruction the disruptor is shut down.
 */
package com.lc.ibps.common.log.disruptor.engine;

import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.helper.DisruptorHelper;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.log.disruptor.event.LogEvent;
import com.lc.ibps.common.log.disruptor.factory.LogEventFactory;
import com.lc.ibps.common.log.disruptor.handler.LogEventHandler;
import com.lc.ibps.common.log.disruptor.translator.LogEventTranslator;
import com.lc.ibps.common.log.disruptor.vo.LogVo;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.repository.DataLogRepository;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lmax.disruptor.IgnoreExceptionHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.ProducerType;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：日志消息队列控制器 （针对disruptor功能进行封装）
 */
@Component
public class LogEngine implements DisposableBean {
	/**
	 * Stays null until a start method runs; publishEvent and destroy both test it for null.
	 */
	private Disruptor<LogEvent> disruptor;
	
	private AuthAppApiRepository authAppApiRepository;
	@Autowired
	public void setAuthAppApiRepository(AuthAppApiRepository authAppApiRepository) {
		this.authAppApiRepository = authAppApiRepository;
	}

	private LogRepository logRepository;
	@Autowired
	public void setLogRepository(LogRepository logRepository) {
		this.logRepository = logRepository;
	}
	/**
	 * The Log and DataLog domain objects are not used here directly; they are passed on to the
	 * event handler.
	 */
	private Log log;
	@Autowired
	public void setLog(Log log) {
		this.log = log;
	}
	
	private DataLogRepository dataLogRepository;
	@Autowired
	public void setDataLogRepository(DataLogRepository dataLogRepository) {
		this.dataLogRepository = dataLogRepository;
	}
	private DataLog dataLog;
	@Autowired
	public void setDataLog(DataLog dataLog) {
		this.dataLog = dataLog;
	}
	
	private LogModuleRepository logModuleRepository;
	@Autowired
	public void setLogModuleRepository(LogModuleRepository logModuleRepository) {
		this.logModuleRepository = logModuleRepository;
	}
	
	/**
	 * 初始化disruptor
	 */
	public void start() {
		this.start(false);
	}
	
	/**
	 * 初始化disruptor
	 */
	public void start(boolean queueEnabled) {
		// The buffer size must be a power of two for the Disruptor, which the default of 1024
		// meets; a non-numeric property value makes Integer.valueOf throw.
		int bufferSize = Integer.valueOf(AppUtil.getProperty("disruptor.bufferSize", "1024"));
		int threadSize = Integer.valueOf(AppUtil.getProperty("disruptor.threadSize", "1024"));
		
		String waitStrategyStr = AppUtil.getProperty("disruptor.waitStrategy.strategy", "blocking");
		// The timeout is always read in seconds, because the unit on the next line is fixed.
		long waitStrategyTimeout = Long.valueOf(AppUtil.getProperty("disruptor.waitStrategy.timeout", "3"));
		TimeUnit waitStrategyTimeUnit = TimeUnit.SECONDS;
		WaitStrategy waitStrategy = DisruptorHelper.createWaitStrategy(waitStrategyStr, waitStrategyTimeout, waitStrategyTimeUnit);
		
		this.start(queueEnabled, bufferSize, threadSize, waitStrategy);
	}
	
	/**
	 * 初始化disruptor
	 */
	public void start(boolean queueEnabled, int bufferSize, int threadSize, WaitStrategy waitStrategy) {
		
		//创建ringBuffer
		this.disruptor = new Disruptor<LogEvent>(
				new LogEventFactory(),
				bufferSize,
				new ThreadFactory() {
					// Each thread the disruptor creates gets an increasing suffix, giving names
					// such as disruptor-thread-1 and disruptor-thread-2.
					private final AtomicInteger index = new AtomicInteger(1);

					public Thread newThread(Runnable r) {
						return new Thread(null, r, StringUtil.build("disruptor-thread-", index.getAndIncrement()));
					}
				},
				ProducerType.SINGLE,
				waitStrategy);


		disruptor.handleEventsWith(this.getDefaultConsumers(threadSize));

		
		//运行disruptor
		disruptor.setDefaultExceptionHandler(new IgnoreExceptionHandler());
		disruptor.start();
	}
	
	/**
	 * 返回默认的消费者
	 */
	private LogEventHandler[] getDefaultConsumers(int consumerSize) {
		// Exactly one handler is created, whatever consumerSize is passed in.
		LogEventHandler[] consumers = new LogEventHandler[1];
		for (int i = 0; i < 1; i++) {
			consumers[i] = new LogEventHandler(authAppApiRepository, logRepository, log, dataLogRepository, dataLog, logModuleRepository);
		}
		return consumers;
	}
	
	
	//发布数据事件
	public synchronized void publishEvent(LogVo vo) {
		
		// Starts lazily with the property-based defaults; because the method is synchronized,
		// concurrent first calls cannot build two disruptors.
		if (null == disruptor) {
			this.start();
		}
		
		//开始发布事件
		RingBuffer<LogEvent> ringBuffer = disruptor.getRingBuffer();
		
		// The translator copies the LogVo into a preallocated event slot, and claiming that slot
		// waits when the buffer is full.
		ringBuffer.publishEvent(new LogEventTranslator(), vo);
	}

	@Override
	public void destroy() throws Exception {
		//关闭 disruptor，方法会堵塞，直到所有的事件都处理完毕
		if (null != disruptor) {
			// shutdown blocks until every published event has been handled, so pending logs are
			// written before the bean goes away.
			disruptor.shutdown();
		}
	}
}
