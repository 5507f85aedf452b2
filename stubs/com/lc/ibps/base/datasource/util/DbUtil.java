/*
 * Stand-in for the IBPS framework's DbUtil (ibps-base-datasource), written from its callers in this project:
 * the database type of the application's data source, taken from its JDBC URL.
 */
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 数据库工具
 */
public class DbUtil {

	/**
	 * 如 jdbc:h2:... 为 h2
	 */
	public static String getCurDBtype() {
		return StringUtil.substringBetween(AppUtil.getProperty("spring.datasource.url"), "jdbc:", ":");
	}
}
