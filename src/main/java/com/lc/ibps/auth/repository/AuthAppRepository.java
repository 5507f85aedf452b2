/*
 * Repository contract for applications, adding a uniqueness check on appKey and a lookup by
 * appKey.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.domain.AuthApp;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.framework.repository.IRepository;

/**
 * <pre>
 * 描述：应用 资源库接口
 * </pre>
 */
public interface AuthAppRepository extends IRepository<String, AuthAppPo, AuthApp> {

	/**
	 * 应用 key 已被其他应用使用时抛出异常
	 */
	void exist(String id, String appKey);

	AuthAppPo getByAppKey(String appKey);
}
