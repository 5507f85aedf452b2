/*
 * Spring repository bean that queries application records through the MyBatis query base DAO, with
 * the same namespace as AuthAppDaoImpl.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthAppQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AuthAppQueryDaoImpl extends MyBatisQueryDaoImpl<String, AuthAppPo> implements AuthAppQueryDao {

	private static final long serialVersionUID = 2096523919700712710L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthAppPo changes this namespace string.
		return AuthAppPo.class.getName();
	}
}
