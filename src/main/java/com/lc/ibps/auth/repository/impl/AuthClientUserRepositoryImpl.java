/*
 * Stores and looks up per-client user accounts (AuthClientUserPo) through AuthClientUserQueryDao
 * under the shared ibps.client cache name. One finder lists every user of a client key, and the
 * other picks a single user by client key and account.
 */
package com.lc.ibps.auth.repository.impl;

import com.lc.ibps.auth.domain.AuthClientUser;
import com.lc.ibps.auth.persistence.dao.AuthClientUserQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.auth.repository.AuthClientUserRepository;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 管理接口用户授权业务数据实体 Repository
 *
 *
 */
@Repository
public class AuthClientUserRepositoryImpl extends AbstractRepository<String, AuthClientUserPo, AuthClientUser> implements AuthClientUserRepository {
	private AuthClientUserQueryDao authClientUserQueryDao;

	@Autowired
	public void setAuthClientUserQueryDao(AuthClientUserQueryDao authClientUserQueryDao) {
		this.authClientUserQueryDao = authClientUserQueryDao;
	}

	public Class<AuthClientUserPo> getPoClass() {
		return AuthClientUserPo.class;
	}

	protected IQueryDao<String, AuthClientUserPo> getQueryDao() {
		return authClientUserQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.client";
	}

	@Override
	public List<AuthClientUserPo> findByClientKey(String clientkey) {
		// The client key is passed as a bare value, not a parameter map, to both the list
		// statement and the id statement.
		return findByKey("findByClientKey", "findIdsByClientKey", clientkey);
	}

	@Override
	public AuthClientUserPo getByClientKeyAccount(String clientkey, String clientAccount) {
		// The map key is spelled in lower case as clientkey, unlike the camel-case keys used
		// elsewhere. The returned row goes through transferPo rather than a separate get by id.
		AuthClientUserPo po = authClientUserQueryDao.getByKey("getByClientKeyAccount", b().a("clientkey", clientkey).a("clientAccount", clientAccount).p());
		return transferPo(po);
	}
}
