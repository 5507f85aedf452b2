/*
 * MyBatis write DAO for operation log entities that inherits every operation; mapper statements
 * are looked up under the LogPo fully qualified class name.
 */
package com.lc.ibps.common.log.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.log.persistence.dao.LogDao;
import com.lc.ibps.common.log.persistence.entity.LogPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：操作日志 DAO 实现类
 * </pre>
 */
@Repository
public class LogDaoImpl extends MyBatisDaoImpl<String, LogPo> implements LogDao {

	private static final long serialVersionUID = 1711215127882032026L;

	@Override
	public String getNamespace() {
		return LogPo.class.getName();
	}
}
