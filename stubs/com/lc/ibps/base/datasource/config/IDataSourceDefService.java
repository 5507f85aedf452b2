/*
 * Stand-in for the IBPS framework's IDataSourceDefService (ibps-base-datasource), written from its callers in
 * this project.
 */
package com.lc.ibps.base.datasource.config;

import java.util.Map;

/**
 * 数据源定义服务
 */
public interface IDataSourceDefService {

	/**
	 * 数据源可设置的变量：名称 → 类型
	 */
	Map<String, String> getFilterField();
}
