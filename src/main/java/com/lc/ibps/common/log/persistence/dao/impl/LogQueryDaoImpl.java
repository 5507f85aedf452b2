/*
 * MyBatis query DAO for operation log entities with only inherited queries. It is bound to mapper
 * statements under the LogPo class name, the same namespace as LogDaoImpl.
 */
package com.lc.ibps.common.log.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.log.persistence.dao.LogQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：操作日志 查询 DAO 实现类
 * </pre>
 */
@Repository
public class LogQueryDaoImpl extends MyBatisQueryDaoImpl<String, LogPo> implements LogQueryDao {

	private static final long serialVersionUID = 6603791988039458301L;

	@Override
	public String getNamespace() {
		return LogPo.class.getName();
	}
}
