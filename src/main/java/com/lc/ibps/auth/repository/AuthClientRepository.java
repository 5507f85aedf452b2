/*
 * Repository contract for clients. It looks a client up by client id or by id and secret, checks
 * scope membership, rejects duplicate keys and logs every client. Each lookup and scope check has
 * a 4Cache variant with the same arguments.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.framework.repository.IRepository;

/**
 * <pre>
 * 描述：第三方接入客户端 资源库接口
 * </pre>
 */
public interface AuthClientRepository extends IRepository<String, AuthClientPo, AuthClient> {

	/**
	 * 日志输出每个客户端的过期时间与加密后的 key、secret
	 */
	void logging();

	/**
	 * 客户端 key 已被其他客户端使用时抛出异常
	 */
	void exist(String currentId, String key);

	AuthClientPo getByClientId(String clientId);

	AuthClientPo getByClientId4Cache(String clientId);

	/**
	 * Returns the client only when both the id and the secret match.
	 */
	AuthClientPo getByClientIdSecret(String clientId, String clientSecret);

	AuthClientPo getByClientIdSecret4Cache(String clientId, String clientSecret);

	/**
	 * 客户端生效且含该授权范围
	 */
	boolean isValidScope(String clientId, String scope);

	boolean isValidScope4Cache(String clientId, String scope);
}
