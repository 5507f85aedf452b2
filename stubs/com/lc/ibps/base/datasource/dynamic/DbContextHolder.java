/*
 * Stand-in for the IBPS framework's DbContextHolder (ibps-base-datasource), written from its callers in this
 * project: the data source alias (and its database type) that the current thread works on; a blank alias is
 * the application's own data source.
 */
package com.lc.ibps.base.datasource.dynamic;

/**
 * 当前线程的数据源
 */
public class DbContextHolder {

	private static final ThreadLocal<String[]> DATA_SOURCE = new ThreadLocal<String[]>();

	public static void setDataSource(String alias, String dbType) {
		DATA_SOURCE.set(new String[] { alias, dbType });
	}

	public static void clearDataSource() {
		DATA_SOURCE.remove();
	}
}
