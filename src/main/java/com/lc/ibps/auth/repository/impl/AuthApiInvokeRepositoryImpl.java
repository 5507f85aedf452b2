/*
 * Stores and reads records of API invocation problems (AuthApiInvokePo) through
 * AuthApiInvokeQueryDao, leaving every operation to the inherited AbstractRepository. Unlike its
 * sibling repositories, it names no cache and supplies only an Elasticsearch index name.
 */
package com.lc.ibps.auth.repository.impl;

import com.lc.ibps.auth.domain.AuthApiInvoke;
import com.lc.ibps.auth.persistence.dao.AuthApiInvokeQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.repository.AuthApiInvokeRepository;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 授权服务调用问题 Repository
 */
@Repository
public class AuthApiInvokeRepositoryImpl extends AbstractRepository<String, AuthApiInvokePo, AuthApiInvoke> implements AuthApiInvokeRepository {
	private AuthApiInvokeQueryDao authApiInvokeQueryDao;

	@Autowired
	public void setAuthApiInvokeQueryDao(AuthApiInvokeQueryDao authApiInvokeQueryDao) {
		this.authApiInvokeQueryDao = authApiInvokeQueryDao;
	}

	public Class<AuthApiInvokePo> getPoClass() {
		return AuthApiInvokePo.class;
	}

	protected IQueryDao<String, AuthApiInvokePo> getQueryDao() {
		return authApiInvokeQueryDao;
	}

	/**
	 * A fixed literal, so renaming it changes which index name the base repository is given.
	 */
	public String getInternalElasticsearchIndex() {
		return "ibps_auth_api_invoke";
	}
}
