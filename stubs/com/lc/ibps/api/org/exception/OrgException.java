/*
 * Stand-in for the IBPS platform's OrgException (ibps-api-org): a runtime error of the org module.
 */
package com.lc.ibps.api.org.exception;

/**
 * 组织模块异常
 */
public class OrgException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OrgException(String message) {
		super(message);
	}

	public OrgException(String message, Throwable cause) {
		super(message, cause);
	}
}
