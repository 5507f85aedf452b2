/*
 * Stand-in for the IBPS framework's LogUtil (ibps-base-core), written from its callers in this project:
 * writes to the caller's slf4j logger.
 */
package com.lc.ibps.base.core.util;

import org.slf4j.Logger;

/**
 * 日志工具
 */
public class LogUtil {

	public static void error(Logger logger, Throwable e, String message) {
		logger.error(message, e);
	}

	public static void info(Logger logger, String format, Object... args) {
		logger.info(format, args);
	}

	public static void debug(Logger logger, String format, Object... args) {
		logger.debug(format, args);
	}

	public static java.util.Map<String, String> getMDC() {
		return org.slf4j.MDC.getCopyOfContextMap();
	}
}
