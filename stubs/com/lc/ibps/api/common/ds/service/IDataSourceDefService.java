/*
 * Stand-in for the IBPS platform's IDataSourceDefService (ibps-api-common), written from its implementation
 * in this project (DataSourceDefService, bean "dsDefService").
 */
package com.lc.ibps.api.common.ds.service;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.ds.model.DataSourceModel;

import java.util.List;

/**
 * 数据源信息服务
 */
public interface IDataSourceDefService {

	/**
	 * 启用的数据源定义的别名
	 */
	String getDefDsAlias();

	String getDsName(String alias);

	List<DataSourceModel> query(QueryFilter queryFilter);
}
