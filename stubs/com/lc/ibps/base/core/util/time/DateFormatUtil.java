/*
 * Stand-in for the IBPS framework's DateFormatUtil (ibps-base-core), written from its callers in this
 * project: formats and parses dates by a pattern, "yyyy-MM-dd HH:mm:ss" when none is given.
 */
package com.lc.ibps.base.core.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateFormatUtil {

	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date) {
		return format(date, DATETIME_PATTERN);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parse(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}
}
