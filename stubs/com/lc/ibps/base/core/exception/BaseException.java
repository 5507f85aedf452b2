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

	public BaseException(int state, String message, Object... args) {
		super(message);
		this.state = state;
	}

	public BaseException(int state, String message, Throwable cause, Object... args) {
		super(message, cause);
		this.state = state;
	}

	public BaseException(String message) {
		this(500, message);
	}

	/**
	 * 包装其它异常：BaseException 保留其状态码，其它为 500
	 */
	public BaseException(Throwable cause) {
		super(cause.getMessage(), cause);
		this.state = cause instanceof BaseException ? ((BaseException) cause).getState() : 500;
	}

	public int getState() {
		return state;
	}
}
