/*
 * Stores and looks up client access records (AuthClientPo) through AuthClientQueryDao, sharing the
 * ibps.client cache name and naming ibps.client.short as its short cache. Lookups by clientId, or
 * by clientId with a secret, fetch the matching id and then load the full record with get. The
 * @Cachable 4Cache variants just delegate to these lookups. isValidScope builds on getByClientId
 * to check a client's status and scope. exist rejects a duplicate client key, and logging writes a
 * summary line set for every client.
 */
package com.lc.ibps.auth.repository.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.constants.Scope;
import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.persistence.dao.AuthClientQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.cache.Cachable;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 应用接入业务数据实体 Repository
 *
 *
 */
@Repository
public class AuthClientRepositoryImpl extends AbstractRepository<String, AuthClientPo, AuthClient> implements AuthClientRepository {
	private AuthClientQueryDao authClientQueryDao;

	@Autowired
	public void setAuthClientQueryDao(AuthClientQueryDao authClientQueryDao) {
		this.authClientQueryDao = authClientQueryDao;
	}

	public Class<AuthClientPo> getPoClass() {
		return AuthClientPo.class;
	}

	protected IQueryDao<String, AuthClientPo> getQueryDao() {
		return authClientQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.client";
	}

	public String getShortCacheName() {
		return "ibps.client.short";
	}

	@Override
	public void logging() {
		List<AuthClientPo> all = findAll();
		if (BeanUtils.isNotEmpty(all)) {
			for (AuthClientPo po : all) {
				LogUtil.info(logger, "{}: expried ==> '{}'", po.getClientName(), po.getExpireTime());
				LogUtil.info(logger, "{}: clientKey '{}' ==> '{}'", po.getClientName(), po.getClientKey(), EncryptUtil.encrypt(po.getClientKey()));
				LogUtil.info(logger, "{}: clientSecret ==> '******'", po.getClientName());
				LogUtil.info(logger, "<-------------------------------");
			}
		}
	}

	@Override
	public void exist(String currentId, String key) {
		AuthClientPo po = authClientQueryDao.getByKey("getIdByClientKey", key);
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		if (po.getId().equals(currentId)) {
			return;
		}
		throw new BaseException(StateEnum.ILLEGAL_AUTH_APPLICATION_ACCESS_EXISTS.getCode(), StateEnum.ILLEGAL_AUTH_APPLICATION_ACCESS_EXISTS.getText());
	}

	@Override
	@Cachable
	public AuthClientPo getByClientId4Cache(String clientId) {
		return getByClientId(clientId);
	}

	@Override
	public AuthClientPo getByClientId(String clientId) {
		// Reuses the getIdByClientIdSecret statement with only clientId in the map, so no secret
		// takes part in this lookup.
		AuthClientPo po = authClientQueryDao.getByKey("getIdByClientIdSecret", b().a("clientId", clientId).p());
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return get(po.getId());
	}

	@Override
	@Cachable
	public AuthClientPo getByClientIdSecret4Cache(String clientId, String clientSecret) {
		return getByClientIdSecret(clientId, clientSecret);
	}

	@Override
	public AuthClientPo getByClientIdSecret(String clientId, String clientSecret) {
		AuthClientPo po = authClientQueryDao.getByKey("getIdByClientIdSecret", b().a("clientId", clientId).a("clientSecret", clientSecret).p());
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return get(po.getId());
	}

	@Override
	@Cachable
	public boolean isValidScope4Cache(String clientId, String scope) {
		return isValidScope(clientId, scope);
	}

	@Override
	public boolean isValidScope(String clientId, String scope) {
		if (StringUtil.isBlank(clientId) || !Scope.isValid(scope)) {
			return false;
		}

		AuthClientPo po = getByClientId(clientId);
		if (BeanUtils.isEmpty(po) || !ClientStatus.EFFECT.getValue().equals(po.getStatus())) {
			return false;
		}

		// contains is a substring test on the stored scope text, so any stored text that includes
		// the requested scope counts as a match.
		if (po.getScope().contains(scope)) {
			return true;
		}

		return false;

	}
}
