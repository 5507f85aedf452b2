/*
 * Stand-in for the IBPS framework's DataSourceException (ibps-base-datasource).
 */
package com.lc.ibps.base.datasource.exception;

/**
 * 数据源异常
 */
public class DataSourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataSourceException(String message) {
		super(message);
	}
}
