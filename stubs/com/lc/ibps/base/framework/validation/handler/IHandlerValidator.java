/*
 * Stand-in for the IBPS framework's IHandlerValidator (ibps-base-framework), written from its callers in this
 * project (NewsHelper): validates that a handler may run for a key.
 */
package com.lc.ibps.base.framework.validation.handler;

/**
 * 处理校验器
 */
public interface IHandlerValidator<T> {

	HandlerValidationErrors validate(String key);
}
