/*
 * MyBatis query DAO for data-change log entities that adds nothing to the inherited queries. Its
 * mapper namespace is the DataLogPo class name, shared with the write DAO.
 */
package com.lc.ibps.common.log.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.log.persistence.dao.DataLogQueryDao;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据变更日志 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DataLogQueryDaoImpl extends MyBatisQueryDaoImpl<String, DataLogPo> implements DataLogQueryDao {

	private static final long serialVersionUID = 2666647810112906861L;

	@Override
	public String getNamespace() {
		return DataLogPo.class.getName();
	}
}
