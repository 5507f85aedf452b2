/*
 * MyBatis write DAO for log module entities. The namespace it returns is the LogModulePo class
 * name, so mapper statements must be declared under that name.
 */
package com.lc.ibps.common.log.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.log.persistence.dao.LogModuleDao;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：日志模块 DAO 实现类
 * </pre>
 */
@Repository
public class LogModuleDaoImpl extends MyBatisDaoImpl<String, LogModulePo> implements LogModuleDao {

	private static final long serialVersionUID = 8562379561340081252L;

	@Override
	public String getNamespace() {
		return LogModulePo.class.getName();
	}
}
