/*
 * Stand-in for the IBPS framework's ICommonDao (ibps-base-framework), written from its callers in this project
 * (RightsDefServiceImpl): runs a plain SQL query on the application's data source.
 */
package com.lc.ibps.base.framework.table;

import java.util.List;

/**
 * 通用 SQL 数据访问
 */
public interface ICommonDao<T> {

	/**
	 * 执行查询，每行为列名到值的 Map
	 */
	List<T> query(String sql);
}
