/*
 * Spring service registered as dataSourceSetService. It passes both read operations to the
 * injected query DAO with no extra logic: lookup by alias goes to the DAO's getByAlias, and
 * filtered listing goes to its generic queryByQueryFilter.
 */
package com.lc.ibps.common.ds.persistence.service.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.common.ds.persistence.dao.DataSourceQueryDao;
import com.lc.ibps.common.ds.persistence.entity.DataSourcePo;
import com.lc.ibps.common.ds.persistence.service.DataSourceSetService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：数据源 Service实现
 * </pre>
 */
@Service("dataSourceSetService")
public class DataSourceSetServiceImpl implements DataSourceSetService {

	private DataSourceQueryDao dataSourceQueryDao;

	/**
	 * Setter injection; until Spring calls this setter, both delegating methods would meet a null
	 * DAO.
	 */
	@Autowired
	public void setDataSourceQueryDao(DataSourceQueryDao dataSourceQueryDao) {
		this.dataSourceQueryDao = dataSourceQueryDao;
	}

	@Override
	public DataSourcePo getByAlias(String alias) {
		return dataSourceQueryDao.getByAlias(alias);
	}

	@Override
	public List<DataSourcePo> query(QueryFilter queryFilter) {
		return dataSourceQueryDao.queryByQueryFilter(queryFilter);
	}
}
