/*
 * Gives application resources the MyBatis base DAO for writes, with the AppresPo class name as the
 * mapper namespace.
 */
package com.lc.ibps.org.app.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.app.persistence.dao.AppresDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用资源 DAO 实现类
 * </pre>
 */
@Repository
public class AppresDaoImpl extends MyBatisDaoImpl<String, AppresPo> implements AppresDao {

	private static final long serialVersionUID = 748257615481987254L;

	@Override
	public String getNamespace() {
		return AppresPo.class.getName();
	}
}
