/*
 * Write-side MyBatis DAO for adapter headers. Its namespace is the DataAdapterPo class name, the
 * same namespace the query DAO uses, so both resolve statements in one mapper.
 */
package com.lc.ibps.common.dataadaptor.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.dataadaptor.persistence.dao.DataAdapterDao;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据适配器头表 DAO 实现类
 * </pre>
 */
@Repository
public class DataAdapterDaoImpl extends MyBatisDaoImpl<String, DataAdapterPo> implements DataAdapterDao {

	private static final long serialVersionUID = 6403708276473100327L;

	@Override
	public String getNamespace() {
		return DataAdapterPo.class.getName();
	}
}
