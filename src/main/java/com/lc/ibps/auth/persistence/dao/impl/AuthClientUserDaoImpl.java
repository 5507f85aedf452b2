/*
 * Spring repository bean that persists client account mapping records through the MyBatis base
 * DAO, using the entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthClientUserDao;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：客户端账号 DAO 实现类
 * </pre>
 */
@Repository
public class AuthClientUserDaoImpl extends MyBatisDaoImpl<String, AuthClientUserPo> implements AuthClientUserDao {

	private static final long serialVersionUID = 4642804773347117679L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthClientUserPo changes this namespace string.
		return AuthClientUserPo.class.getName();
	}
}
