/*
 * Spring repository bean that queries API grant records through the MyBatis query base DAO, with
 * the same namespace as AuthApiGrantDaoImpl.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：接口授权 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AuthApiGrantQueryDaoImpl extends MyBatisQueryDaoImpl<String, AuthApiGrantPo> implements AuthApiGrantQueryDao {

	private static final long serialVersionUID = 3020173731502133545L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthApiGrantPo changes this namespace string.
		return AuthApiGrantPo.class.getName();
	}
}
