/*
 * MyBatis query DAO for log modules that uses the LogModulePo class name as mapper namespace and
 * adds a lookup by alias.
 */
package com.lc.ibps.common.log.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.log.persistence.dao.LogModuleQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：日志模块 查询 DAO 实现类
 * </pre>
 */
@Repository
public class LogModuleQueryDaoImpl extends MyBatisQueryDaoImpl<String, LogModulePo> implements LogModuleQueryDao {

	private static final long serialVersionUID = 2395725934690784294L;

	@Override
	public String getNamespace() {
		return LogModulePo.class.getName();
	}

	/**
	 * Runs the getByAlias statement with the alias as its sole parameter and returns a single row.
	 */
	@Override
	public LogModulePo getByAlias(String alias) {
		return getByKey("getByAlias", alias);
	}
}
