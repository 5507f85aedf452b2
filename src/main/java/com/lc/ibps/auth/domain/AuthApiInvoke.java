/*
 * Domain service for API invocation records that adds nothing of its own: it gives the inherited
 * AbstractDomain its entity class and the command and query DAOs that Spring injects through the
 * setters. All create, update and query work comes from the base class. Unlike AuthApiGrant and
 * AuthApp it does not override getInternalCacheName.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.auth.persistence.dao.AuthApiInvokeDao;
import com.lc.ibps.auth.persistence.dao.AuthApiInvokeQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应用接口调用记录
 * 
 */
@Service
public class AuthApiInvoke extends AbstractDomain<String, AuthApiInvokePo> {
	private static final long serialVersionUID = -654885822311425704L;
	private AuthApiInvokeDao authApiInvokeDao;
	private AuthApiInvokeQueryDao authApiInvokeQueryDao;

	@Autowired
	public void setAuthApiInvokeDao(AuthApiInvokeDao authApiInvokeDao) {
		this.authApiInvokeDao = authApiInvokeDao;
	}

	@Autowired
	public void setAuthApiInvokeQueryDao(AuthApiInvokeQueryDao authApiInvokeQueryDao) {
		this.authApiInvokeQueryDao = authApiInvokeQueryDao;
	}

	private AuthApiInvokeDao authApiInvokeDao() {
		return authApiInvokeDao;
	}

	private AuthApiInvokeQueryDao authApiInvokeQueryDao() {
		return authApiInvokeQueryDao;
	}

	/**
	 * Nothing to prepare; both DAOs arrive through the setters.
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<AuthApiInvokePo> getPoClass() {
		return AuthApiInvokePo.class;
	}

	/**
	 * Reads go through the query DAO and writes through the plain DAO returned below.
	 */
	@Override
	protected IQueryDao<String, AuthApiInvokePo> getInternalQueryDao() {
		return authApiInvokeQueryDao();
	}

	@Override
	protected IDao<String, AuthApiInvokePo> getInternalDao() {
		return authApiInvokeDao();
	}

	
	
}
