/*
 * Stand-in for the IBPS framework's HandlerValidationUtil (ibps-base-framework), written from its callers in this
 * project (NewsHelper): a unique-handler validator holds its key while a handler runs (here within this process) and
 * gives it back after the run, so that a second run for the same key meanwhile fails validation.
 */
package com.lc.ibps.base.framework.validation.handler;

import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理校验工具
 */
public class HandlerValidationUtil {

	private static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();

	/**
	 * 唯一处理校验器；name、expire 等其余参数此处不用
	 */
	public static IHandlerValidator<UniqueHandlerValidation> createUniqueHandlerValidator(String key, String name, Object arg1, Object arg2) {
		return new UniqueValidator(key);
	}

	/**
	 * 处理完成后释放校验器占用的键
	 */
	public static void processAfterInvoke(IHandlerValidator<?> validator) {
		if (validator instanceof UniqueValidator && ((UniqueValidator) validator).held) {
			RUNNING.remove(((UniqueValidator) validator).key);
		}
	}

	private static class UniqueValidator implements IHandlerValidator<UniqueHandlerValidation> {

		private final String key;
		private boolean held;

		UniqueValidator(String key) {
			this.key = key;
		}

		@Override
		public HandlerValidationErrors validate(String key) {
			held = RUNNING.add(this.key);
			return new HandlerValidationErrors(!held);
		}
	}
}
