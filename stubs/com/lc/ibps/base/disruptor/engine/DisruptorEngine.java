/*
 * Stand-in for the IBPS framework's DisruptorEngine (ibps-base-disruptor), written from its callers in this project:
 * a bean that runs each published DisruptorModel on an LMAX Disruptor ring buffer, off the caller's thread.
 * Setting `disruptor.invoke` (default true) is what isDisruptorInvoke() answers.
 */
package com.lc.ibps.base.disruptor.engine;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import com.lc.ibps.base.core.helper.DisruptorHelper;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.ProducerType;
import com.lmax.disruptor.util.DaemonThreadFactory;

/**
 * 异步执行引擎
 */
@Component
public class DisruptorEngine {

	private static final Logger logger = LoggerFactory.getLogger(DisruptorEngine.class);

	private static class Holder {
		private DisruptorModel<?> model;
	}

	private Disruptor<Holder> disruptor;

	public static boolean isDisruptorInvoke() {
		return Boolean.parseBoolean(AppUtil.getProperty("disruptor.invoke", "true"));
	}

	private synchronized Disruptor<Holder> getDisruptor() {
		if (disruptor == null) {
			disruptor = new Disruptor<>(Holder::new, 1024, DaemonThreadFactory.INSTANCE, ProducerType.MULTI,
					DisruptorHelper.createWaitStrategy("blocking", 3, java.util.concurrent.TimeUnit.SECONDS));
			disruptor.handleEventsWith((holder, sequence, endOfBatch) -> {
				DisruptorModel<?> model = holder.model;
				holder.model = null;
				try {
					model.execute();
				} catch (Exception e) {
					logger.error("Disruptor execution failed", e);
				}
			});
			disruptor.start();
		}
		return disruptor;
	}

	public void publishEvent(DisruptorModel<?> model) {
		getDisruptor().getRingBuffer().publishEvent((holder, sequence, m) -> holder.model = m, model);
	}

	@PreDestroy
	public synchronized void destroy() {
		if (disruptor != null) {
			disruptor.shutdown();
		}
	}
}
