/*
 * Spring repository bean that queries API invocation records through the MyBatis query base DAO,
 * with the same namespace as AuthApiInvokeDaoImpl.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthApiInvokeQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用接口调用记录 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AuthApiInvokeQueryDaoImpl extends MyBatisQueryDaoImpl<String, AuthApiInvokePo> implements AuthApiInvokeQueryDao {

	private static final long serialVersionUID = 4008401385842215268L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthApiInvokePo changes this namespace string.
		return AuthApiInvokePo.class.getName();
	}
}
