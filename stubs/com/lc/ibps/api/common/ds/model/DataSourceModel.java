/*
 * Stand-in for the IBPS platform's DataSourceModel (ibps-api-common): a data source defined in the ds
 * module, with the settings DataSourceUtil connects with.
 */
package com.lc.ibps.api.common.ds.model;

/**
 * 数据源
 */
public interface DataSourceModel {

	String getDriverClassName();

	String getUrl();

	String getUsername();

	String getPassword();
}
