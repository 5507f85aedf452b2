/*
 * Stores and reads API grant records (AuthApiGrantPo), which link a grant type and grant key to an
 * API key, through AuthApiGrantQueryDao under the shared ibps.client cache name. Every finder
 * hands named query statements and a parameter map to the inherited findByKey. Several finders
 * also add the current time as nowTime. getInternal overrides a base repository hook. It looks up
 * the linked API through the injected AuthAppApiRepository and copies that API's URL, HTTP method
 * and prefix onto the grant, so it depends on that setter having been called.
 */
package com.lc.ibps.auth.repository.impl;

import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 授权和资源对应 Repository
 *
 *
 */
@Repository
public class AuthApiGrantRepositoryImpl extends AbstractRepository<String, AuthApiGrantPo, AuthApiGrant> implements AuthApiGrantRepository {
	private AuthApiGrantQueryDao authApiGrantQueryDao;

	@Autowired
	public void setAuthApiGrantQueryDao(AuthApiGrantQueryDao authApiGrantQueryDao) {
		this.authApiGrantQueryDao = authApiGrantQueryDao;
	}

	@Autowired
	public void setAuthAppApiRepository(AuthAppApiRepository authAppApiRepository) {
		this.authAppApiRepository = authAppApiRepository;
	}

	private AuthAppApiRepository authAppApiRepository;

	public Class<AuthApiGrantPo> getPoClass() {
		return AuthApiGrantPo.class;
	}

	protected IQueryDao<String, AuthApiGrantPo> getQueryDao() {
		return authApiGrantQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.client";
	}

	/**
	 * Skips an empty grant. It then fills the grant from the app API whose key equals the grant's
	 * apiKey. If no API matches, apiUrl, httpMethod and apiPrefix keep the values they already
	 * had.
	 */
	@Override
	public void getInternal(AuthApiGrantPo p) {
		if (BeanUtils.isNotEmpty(p)) {
			AuthAppApiPo po = authAppApiRepository.getByApiKey(p.getApiKey());
			if (BeanUtils.isNotEmpty(po)) {
				p.setApiUrl(po.getApiUri());
				p.setHttpMethod(po.getHttpMethod());
                p.setApiPrefix(po.getApiPrefix());
			}
		}
	}

	@Override
    public List<AuthApiGrantPo> findByGrantKeyAppKey(String grantKey, String appKey) {
    	return findByKey("findByGrantKeyAppKey", "findIdsByGrantKeyAppKey", b().a("grantKey", grantKey).a("appKey", appKey).p());
    }

	@Override
	public List<AuthApiGrantPo> findByGrantTypeGrantKey(String grantType, String grantKey, String status) {
		// The status filter is added to the map, and nowTime is taken fresh on every call rather
		// than stored.
		return findByKey("findByGrantTypeGrantKey", "findIdsByGrantTypeGrantKey", b().a("grantKey", grantKey).a("grantType", grantType).a("status", status).a("nowTime", new Date()).p());
	}

	@Override
	public List<AuthApiGrantPo> findByGrantTypeGrantKey(String grantType, String grantKey, String appKey, String httpMethod, String apiPrefix) {
		return findByKey("findByGrantTypeGrantKey", "findIdsByGrantTypeGrantKey", b().a("grantKey", grantKey).a("grantType", grantType).a("appKey", appKey).a("httpMethod", httpMethod).a("apiPrefix", apiPrefix).a("nowTime", new Date()).p());
	}

	@Override
	public List<AuthApiGrantPo> findByGrantTypeGrantKeys(String grantType, List<String> grantKeys) {
		// Unlike the single-key finders, this passes findAllByIds as a third statement name. evict
		// clears an entry under the same name.
		return findByKey("findByGrantTypeGrantKeys", "findIdsByGrantTypeGrantKeys", "findAllByIds", b().a("grantKeys", grantKeys).a("grantType", grantType).a("nowTime", new Date()).p());
	}

	@Override
	public List<AuthApiGrantPo> findByGrantTypeGrantKeys(String grantType, List<String> grantKeys, String appKey, String httpMethod, String apiPrefix) {
		// Same lookup as above, further narrowed by appKey, httpMethod and apiPrefix.
		return findByKey("findByGrantTypeGrantKeys", "findIdsByGrantTypeGrantKeys", "findAllByIds", b().a("grantKeys", grantKeys).a("grantType", grantType)
				.a("appKey", appKey).a("httpMethod", httpMethod).a("apiPrefix", apiPrefix).a("nowTime", new Date()).p());
	}

	@Override
	public List<AuthApiGrantPo> findNoLinkData() {
		// Uses findIdsNoLinkData for both statement names and passes no parameter map at all.
		return findByKey("findIdsNoLinkData", "findIdsNoLinkData", null);
	}

	@Override
	public void evict(String pk) {
		super.evict(pk);
		super.evict(StringUtil.build(pk, "findAllByIds"));
	}
}
