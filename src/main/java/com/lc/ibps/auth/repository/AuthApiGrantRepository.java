/*
 * Repository contract for API grants, joining AuthApiGrantPo records to the AuthApiGrant domain
 * type. Lookups go by grantee type with one key or a list of keys, optionally narrowed to an app,
 * an HTTP method and an API prefix. Other methods find grants whose API no longer exists, run a
 * query named by key, and evict one entry by primary key.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.framework.repository.IRepository;

import java.util.List;

/**
 * <pre>
 * 描述：接口授权 资源库接口
 * </pre>
 */
public interface AuthApiGrantRepository extends IRepository<String, AuthApiGrantPo, AuthApiGrant> {

	List<AuthApiGrantPo> findByGrantKeyAppKey(String grantKey, String appKey);

	/**
	 * 未过期的授权；status 为空时不限状态
	 */
	List<AuthApiGrantPo> findByGrantTypeGrantKey(String grantType, String grantKey, String status);

	/**
	 * The appKey, httpMethod and apiPrefix arguments narrow the result to one app's API location.
	 */
	List<AuthApiGrantPo> findByGrantTypeGrantKey(String grantType, String grantKey, String appKey, String httpMethod, String apiPrefix);

	List<AuthApiGrantPo> findByGrantTypeGrantKeys(String grantType, List<String> grantKeys);

	List<AuthApiGrantPo> findByGrantTypeGrantKeys(String grantType, List<String> grantKeys, String appKey, String httpMethod, String apiPrefix);

	/**
	 * 接口已不存在的授权
	 */
	List<AuthApiGrantPo> findNoLinkData();

	List<AuthApiGrantPo> findByKey(String sqlKey, String idsKey, Object params);

	/**
	 * Removes the entry for this primary key only.
	 */
	void evict(String pk);
}
