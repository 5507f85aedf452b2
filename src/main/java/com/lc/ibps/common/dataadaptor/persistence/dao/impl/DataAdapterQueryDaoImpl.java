/*
 * Read-side MyBatis DAO for adapter headers. It resolves statements under the DataAdapterPo class
 * name, the same namespace the write DAO uses, so both act on one mapper.
 */
package com.lc.ibps.common.dataadaptor.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.dataadaptor.persistence.dao.DataAdapterQueryDao;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据适配器头表 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DataAdapterQueryDaoImpl extends MyBatisQueryDaoImpl<String, DataAdapterPo> implements DataAdapterQueryDao {

	private static final long serialVersionUID = 4559839230358757761L;

	@Override
	public String getNamespace() {
		return DataAdapterPo.class.getName();
	}
}
