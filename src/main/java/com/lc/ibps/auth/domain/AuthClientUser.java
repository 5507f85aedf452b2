/*
 * Manages client-user records with no logic of its own: it wires the AuthClientUser DAO and query
 * DAO into AbstractDomain through the two internal DAO getters and names the cache to use.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.auth.persistence.dao.AuthClientUserDao;
import com.lc.ibps.auth.persistence.dao.AuthClientUserQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthClientUser extends AbstractDomain<String, AuthClientUserPo> {

	private static final long serialVersionUID = 5571225142519726066L;
	/**
	 * Dao
	 */
	private AuthClientUserDao authClientUserDao;
	private AuthClientUserQueryDao authClientUserQueryDao;

	@Autowired
	public void setAuthClientUserDao(AuthClientUserDao authClientUserDao) {
		this.authClientUserDao = authClientUserDao;
	}

	@Autowired
	public void setAuthClientUserQueryDao(AuthClientUserQueryDao authClientUserQueryDao) {
		this.authClientUserQueryDao = authClientUserQueryDao;
	}

	/**
	 * Private accessors read only by the internal DAO getters below.
	 */
	private AuthClientUserDao authClientUserDao() {
		return authClientUserDao;
	}

	private AuthClientUserQueryDao authClientUserQueryDao() {
		return authClientUserQueryDao;
	}

	/**
	 * 初始化方法。
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<AuthClientUserPo> getPoClass() {
		return AuthClientUserPo.class;
	}

	@Override
	protected IQueryDao<String, AuthClientUserPo> getInternalQueryDao() {
		return authClientUserQueryDao();
	}

	@Override
	protected IDao<String, AuthClientUserPo> getInternalDao() {
		return authClientUserDao();
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.client";
	}

}
