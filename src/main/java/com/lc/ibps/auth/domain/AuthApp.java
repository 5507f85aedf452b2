/*
 * Domain service for applications that wires the app DAOs and repository into the inherited
 * AbstractDomain and shares the ibps.client cache name with AuthApiGrant. Its one extra operation
 * deletes an application found by its app key.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.auth.persistence.dao.AuthAppDao;
import com.lc.ibps.auth.persistence.dao.AuthAppQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应用
 * 
 */
@Service
public class AuthApp extends AbstractDomain<String, AuthAppPo> {
	private static final long serialVersionUID = -3263944400129182351L;
	private AuthAppDao authAppDao;
	private AuthAppQueryDao authAppQueryDao;
	private AuthAppRepository authAppRepository;

	@Autowired
	public void setAuthAppDao(AuthAppDao authAppDao) {
		this.authAppDao = authAppDao;
	}

	@Autowired
	public void setAuthAppQueryDao(AuthAppQueryDao authAppQueryDao) {
		this.authAppQueryDao = authAppQueryDao;
	}

	@Autowired
	public void setAuthAppRepository(AuthAppRepository authAppRepository) {
		this.authAppRepository = authAppRepository;
	}

	private AuthAppDao authAppDao() {
		return authAppDao;
	}

	private AuthAppQueryDao authAppQueryDao() {
		return authAppQueryDao;
	}

	private AuthAppRepository authAppRepository() {
		return authAppRepository;
	}

	/**
	 * Nothing to prepare; the DAOs and repository arrive through the setters.
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<AuthAppPo> getPoClass() {
		return AuthAppPo.class;
	}

	@Override
	protected IQueryDao<String, AuthAppPo> getInternalQueryDao() {
		return authAppQueryDao();
	}

	@Override
	protected IDao<String, AuthAppPo> getInternalDao() {
		return authAppDao();
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.client";
	}

	
	public void deleteByAppKey(String appKey) {
		// The app key is resolved to a record first because the inherited delete works by primary
		// id; an unknown key returns without deleting anything.
		AuthAppPo po = authAppRepository().getByAppKey(appKey);
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		this.delete(po.getId());
	}
	
}
