/*
 * MyBatis write DAO for data-change log entities; statements resolve under the DataLogPo class
 * name as namespace, and every operation comes from MyBatisDaoImpl.
 */
package com.lc.ibps.common.log.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.log.persistence.dao.DataLogDao;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据变更日志 DAO 实现类
 * </pre>
 */
@Repository
public class DataLogDaoImpl extends MyBatisDaoImpl<String, DataLogPo> implements DataLogDao {

	private static final long serialVersionUID = 5082330802764759246L;

	@Override
	public String getNamespace() {
		return DataLogPo.class.getName();
	}
}
