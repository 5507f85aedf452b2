/*
 * Spring repository bean that queries third-party client records through the MyBatis query base
 * DAO, with the same namespace as AuthClientDaoImpl.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthClientQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：第三方接入客户端 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AuthClientQueryDaoImpl extends MyBatisQueryDaoImpl<String, AuthClientPo> implements AuthClientQueryDao {

	private static final long serialVersionUID = 7078764465451074970L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthClientPo changes this namespace string.
		return AuthClientPo.class.getName();
	}
}
