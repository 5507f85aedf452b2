/*
 * Stand-in for the IBPS framework's DataSourceVo (ibps-base-datasource): the settings of one data source.
 * Its fields are the variables that a data source definition may set (see DataSourceDef).
 */
package com.lc.ibps.base.datasource.config.entity;

import java.io.Serializable;

/**
 * 数据源配置
 */
public class DataSourceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alias;
	private String name;
	private String dbType;
	private String driverClassName;
	private String url;
	private String username;
	private String password;
}
