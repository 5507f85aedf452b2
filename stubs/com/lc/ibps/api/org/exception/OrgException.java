/*
 * Stand-in for the IBPS platform's OrgException (ibps-api-org), written from its callers in this project:
 * the error of the org and register modules, a BaseException with its message and, if given, its cause.
 */
package com.lc.ibps.api.org.exception;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

/**
 * 组织模块异常
 */
public class OrgException extends BaseException {

	private static final long serialVersionUID = 1L;

	public OrgException(String message) {
		super(StateEnum.ERROR_ORG.getCode(), message);
	}

	public OrgException(String message, Throwable cause) {
		this(message);
		initCause(cause);
	}
}
