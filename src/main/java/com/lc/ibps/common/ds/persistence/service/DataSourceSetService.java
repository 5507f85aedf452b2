/*
 * Read-only access to data source records: one record by alias, or a list matching a query filter.
 */
package com.lc.ibps.common.ds.persistence.service;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.common.ds.persistence.entity.DataSourcePo;

import java.util.List;

/**
 * <pre>
 * 描述：数据源 Service接口
 * </pre>
 */
public interface DataSourceSetService {

	DataSourcePo getByAlias(String alias);

	List<DataSourcePo> query(QueryFilter queryFilter);
}
