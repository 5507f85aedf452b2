/*
 * Stand-in for the IBPS framework's DisruptorModel (ibps-base-disruptor), written from its callers in this project:
 * one unit of work for the DisruptorEngine: a function, its input and the MDC context to run it in.
 */
package com.lc.ibps.base.disruptor.model;

import java.util.Map;
import java.util.function.Function;

/**
 * 异步执行模型
 */
public class DisruptorModel<T> {

	private Map<String, String> context;
	private Function<T, Void> execution;
	private T executionInput;

	public Map<String, String> getContext() {
		return context;
	}

	public void setContext(Map<String, String> context) {
		this.context = context;
	}

	public Function<T, Void> getExecution() {
		return execution;
	}

	public void setExecution(Function<T, Void> execution) {
		this.execution = execution;
	}

	public T getExecutionInput() {
		return executionInput;
	}

	public void setExecutionInput(T executionInput) {
		this.executionInput = executionInput;
	}

	/**
	 * 在保存的上下文中执行
	 */
	public void execute() {
		Map<String, String> old = org.slf4j.MDC.getCopyOfContextMap();
		if (context != null) {
			org.slf4j.MDC.setContextMap(context);
		}
		try {
			execution.apply(executionInput);
		} finally {
			if (old == null) {
				org.slf4j.MDC.clear();
			} else {
				org.slf4j.MDC.setContextMap(old);
			}
		}
	}
}
