/*
 * Stand-in for the IBPS framework's UniqueHandlerValidation (ibps-base-framework), written from its callers in this
 * project (NewsHelper): the kind of a validator that lets one handler at a time run for a key.
 */
package com.lc.ibps.base.framework.validation.handler.impl;

/**
 * 唯一处理校验
 */
public class UniqueHandlerValidation {
}
