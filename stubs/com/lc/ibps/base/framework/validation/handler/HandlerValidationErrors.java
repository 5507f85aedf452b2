/*
 * Stand-in for the IBPS framework's HandlerValidationErrors (ibps-base-framework), written from its callers in this
 * project (NewsHelper): whether a handler validation failed.
 */
package com.lc.ibps.base.framework.validation.handler;

/**
 * 处理校验结果
 */
public class HandlerValidationErrors {

	private final boolean error;

	public HandlerValidationErrors(boolean error) {
		this.error = error;
	}

	public boolean hasError() {
		return error;
	}
}
