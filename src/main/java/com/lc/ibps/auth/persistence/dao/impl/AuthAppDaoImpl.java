/*
 * Spring repository bean that persists application records through the MyBatis base DAO, using the
 * entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthAppDao;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用 DAO 实现类
 * </pre>
 */
@Repository
public class AuthAppDaoImpl extends MyBatisDaoImpl<String, AuthAppPo> implements AuthAppDao {

	private static final long serialVersionUID = 7561089683056497661L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthAppPo changes this namespace string.
		return AuthAppPo.class.getName();
	}
}
