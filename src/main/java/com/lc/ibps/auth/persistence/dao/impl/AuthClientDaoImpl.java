/*
 * Spring repository bean that persists third-party client records through the MyBatis base DAO,
 * using the entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthClientDao;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：第三方接入客户端 DAO 实现类
 * </pre>
 */
@Repository
public class AuthClientDaoImpl extends MyBatisDaoImpl<String, AuthClientPo> implements AuthClientDao {

	private static final long serialVersionUID = 3906488679253572046L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthClientPo changes this namespace string.
		return AuthClientPo.class.getName();
	}
}
