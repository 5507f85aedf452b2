/*
 * Repository contract for app APIs. It lists APIs by app, fetches one by apiKey or the first one
 * at a URI, and looks one up by app, method, prefix and URI, with a cache-backed variant of that
 * lookup. It also fetches APIs by a list of keys and checks that an apiKey is unique.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.framework.repository.IRepository;

import java.util.List;

/**
 * <pre>
 * 描述：应用接口 资源库接口
 * </pre>
 */
public interface AuthAppApiRepository extends IRepository<String, AuthAppApiPo, AuthAppApi> {

	List<AuthAppApiPo> findByAppKey(String appKey);

	AuthAppApiPo getByApiKey(String apiKey);

	/**
	 * 地址对应的第一个接口
	 */
	AuthAppApiPo getFirstByApiUri(String uri);

	/**
	 * 接口 key 已被其他接口使用时抛出异常
	 */
	void exist(String id, String apiKey);

	AuthAppApiPo getByApiMethodPrefixUri(String appKey, String httpMethod, String apiPrefix, String uri);

	/**
	 * Takes the same arguments as getByApiMethodPrefixUri and reads through the cache.
	 */
	AuthAppApiPo getByApiMethodPrefixUri4Cache(String appKey, String httpMethod, String apiPrefix, String uri);

	/**
	 * 空列表时为 null
	 */
	List<AuthAppApiPo> findByApiKeys(List<String> apiKeys);
}
