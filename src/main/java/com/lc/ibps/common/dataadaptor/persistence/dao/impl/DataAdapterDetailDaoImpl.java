/*
 * Write-side MyBatis DAO for adapter detail rows, resolving statements under the
 * DataAdapterDetailPo class-name namespace.
 */
package com.lc.ibps.common.dataadaptor.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.dataadaptor.persistence.dao.DataAdapterDetailDao;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterDetailPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据适配器明细 DAO 实现类
 * </pre>
 */
@Repository
public class DataAdapterDetailDaoImpl extends MyBatisDaoImpl<String, DataAdapterDetailPo> implements DataAdapterDetailDao {

	private static final long serialVersionUID = 7121337970998717402L;

	@Override
	public String getNamespace() {
		return DataAdapterDetailPo.class.getName();
	}

	@Override
	public void deleteByMainId(String mainId) {
		// Runs the deleteByMainId statement with the header ID. This removes all of the header's
		// mappings in one statement instead of deleting them row by row.
		deleteByKey("deleteByMainId", mainId);
	}
}
