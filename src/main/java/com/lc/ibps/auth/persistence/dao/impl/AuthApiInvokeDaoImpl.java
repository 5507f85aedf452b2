/*
 * Spring repository bean that persists API invocation records through the MyBatis base DAO, using
 * the entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthApiInvokeDao;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用接口调用记录 DAO 实现类
 * </pre>
 */
@Repository
public class AuthApiInvokeDaoImpl extends MyBatisDaoImpl<String, AuthApiInvokePo> implements AuthApiInvokeDao {

	private static final long serialVersionUID = 1644310153266144410L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthApiInvokePo changes this namespace string.
		return AuthApiInvokePo.class.getName();
	}
}
