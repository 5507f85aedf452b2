/*
 * Read DAO for data source records that adds a lookup of a single record by its alias.
 */
package com.lc.ibps.common.ds.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.ds.persistence.entity.DataSourcePo;

/**
 * <pre>
 * 描述：数据源 查询 DAO 接口
 * </pre>
 */
public interface DataSourceQueryDao extends IQueryDao<String, DataSourcePo> {

	DataSourcePo getByAlias(String alias);
}
