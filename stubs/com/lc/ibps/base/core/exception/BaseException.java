/*
 * Stand-in for the IBPS framework's BaseException (ibps-base-core): a runtime error with a state code
 * and its message.
 */
package com.lc.ibps.base.core.exception;

/**
 * 基础异常
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int state;

	public BaseException(Throwable cause) {
		super(cause);
		this.state = 0;
	}

	public BaseException(int state, String message, Object... args) {
		super(message);
		this.state = state;
	}

	public BaseException(int state, String message, Throwable cause, Object... args) {
		super(message, cause);
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
