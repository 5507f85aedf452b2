/*
 * Stand-in for the IBPS framework's DateUtil (ibps-base-core), written from its callers in this project:
 * date arithmetic on java.util.Calendar fields.
 */
package com.lc.ibps.base.core.util.time;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 按 Calendar 字段加减
	 */
	public static Date add(Date date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	public static Date addYears(Date date, int amount) {
		return add(date, Calendar.YEAR, amount);
	}

	public static Date addMinutes(Date date, int amount) {
		return add(date, Calendar.MINUTE, amount);
	}

	public static Date addDays(Date date, int amount) {
		return add(date, Calendar.DAY_OF_MONTH, amount);
	}

	/**
	 * 设置 Calendar 字段的值
	 */
	public static Date set(Date date, int field, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(field, value);
		return calendar.getTime();
	}

	public static Date setSeconds(Date date, int value) {
		return set(date, Calendar.SECOND, value);
	}

	public static Date setMilliseconds(Date date, int value) {
		return set(date, Calendar.MILLISECOND, value);
	}

	/**
	 * 按格式解析（hutool）
	 */
	public static Date parse(String text, String pattern) {
		return cn.hutool.core.date.DateUtil.parse(text, pattern);
	}

	/**
	 * date1 是否早于 date2
	 */
	public static boolean compare(Date date1, Date date2) {
		return date1.before(date2);
	}
}
