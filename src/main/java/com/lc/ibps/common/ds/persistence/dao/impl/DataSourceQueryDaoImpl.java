/*
 * MyBatis read DAO for data sources. Generic queries come from the base class, and getByAlias runs
 * the getByAlias statement in the namespace named after DataSourcePo and returns a single record.
 */
package com.lc.ibps.common.ds.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.ds.persistence.dao.DataSourceQueryDao;
import com.lc.ibps.common.ds.persistence.entity.DataSourcePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DataSourceQueryDaoImpl extends MyBatisQueryDaoImpl<String, DataSourcePo> implements DataSourceQueryDao {

	private static final long serialVersionUID = 7784095052162848583L;

	@Override
	public String getNamespace() {
		return DataSourcePo.class.getName();
	}

	@Override
	public DataSourcePo getByAlias(String alias) {
		return getByKey("getByAlias", alias);
	}
}
