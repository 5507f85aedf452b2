/*
 * Stores and looks up application API definitions (AuthAppApiPo) through AuthAppApiQueryDao,
 * sharing the ibps.client cache name and naming ibps.client.short as its short cache. Most lookups
 * first run a named statement and then load the full record through the inherited get, transferPo
 * or findByKey. exist builds on getByApiKey to reject an apiKey already held by another record.
 * AuthApiGrantRepositoryImpl calls getByApiKey to copy an API's URL, method and prefix onto
 * grants.
 */
package com.lc.ibps.auth.repository.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.dao.AuthAppApiQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.cache.Cachable;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 应用接口实例业务数据实体 Repository
 *
 *
 */
@Repository
public class AuthAppApiRepositoryImpl extends AbstractRepository<String, AuthAppApiPo, AuthAppApi> implements AuthAppApiRepository {
	private AuthAppApiQueryDao authAppApiQueryDao;

	@Autowired
	public void setAuthAppApiQueryDao(AuthAppApiQueryDao authAppApiQueryDao) {
		this.authAppApiQueryDao = authAppApiQueryDao;
	}

	public Class<AuthAppApiPo> getPoClass() {
		return AuthAppApiPo.class;
	}

	protected IQueryDao<String, AuthAppApiPo> getQueryDao() {
		return authAppApiQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.client";
	}

	public String getShortCacheName() {
		return "ibps.client.short";
	}

	@Override
	public List<AuthAppApiPo> findByAppKey(String appKey) {
		return findByKey("findByAppKey", "findIdsByAppKey", appKey);
	}

	@Override
	public AuthAppApiPo getByApiKey(String apiKey) {
		// Two steps: the statement yields only the id row, and get then loads the full record.
		// Null comes back when no API has this key.
		AuthAppApiPo po = authAppApiQueryDao.getByKey("getIdByApiKey", b().a("apiKey", apiKey).p());
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return get(po.getId());
	}

	@Override
	public AuthAppApiPo getFirstByApiUri(String uri) {
		// When several APIs share the uri, only the first one in query order is returned.
		List<AuthAppApiPo> pos = findByKey("getIdByApiUri", "getByApiUri", b().a("uri", uri).p());
		if (BeanUtils.isNotEmpty(pos)) {
			return transferPo(pos.get(0));
		}
		return null;
	}

	@Override
	public void exist(String id, String apiKey) {
		AuthAppApiPo po = getByApiKey(apiKey);
		if (BeanUtils.isEmpty(po)) {
			return;
		}
	    if (po.getId().equals(id)) {
			return;
		}
		throw new BaseException(StateEnum.ILLEGAL_AUTH_API_ALREADY_EXISTS.getCode(), StateEnum.ILLEGAL_AUTH_API_ALREADY_EXISTS.getText());
	}

	@Override
	@Cachable
	public AuthAppApiPo getByApiMethodPrefixUri4Cache(String appKey, String httpMethod, String apiPrefix, String uri) {
		return getByApiMethodPrefixUri(appKey, httpMethod, apiPrefix, uri);
	}

	@Override
	public AuthAppApiPo getByApiMethodPrefixUri(String appKey, String httpMethod, String apiPrefix, String uri) {
		AuthAppApiPo po = authAppApiQueryDao.getByKey("getIdByApiUri", b().a("appKey", appKey).a("httpMethod", httpMethod).a("apiPrefix", apiPrefix).a("uri", uri).p());
		return transferPo(po);
	}
	
	@Override
	public List<AuthAppApiPo> findByApiKeys(List<String> apiKeys) {
		// An empty list yields null rather than an empty list, and a null list throws
		// NullPointerException here. The id statement name passed below is empty.
		if(apiKeys.isEmpty()) {
			return null;
		}
		
		return findByKey("findByApiKeys", "", b().a("apiKeys", apiKeys).p());
	}
}
