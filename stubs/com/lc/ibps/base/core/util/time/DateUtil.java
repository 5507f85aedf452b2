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
}
