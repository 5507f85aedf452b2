/*
 * Repository contract for client account mappings, listing all mappings of a client key or
 * fetching the one for a client key and client account.
 */
package com.lc.ibps.auth.repository;

import com.lc.ibps.auth.domain.AuthClientUser;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.base.framework.repository.IRepository;

import java.util.List;

/**
 * <pre>
 * 描述：客户端账号 资源库接口
 * </pre>
 */
public interface AuthClientUserRepository extends IRepository<String, AuthClientUserPo, AuthClientUser> {

	List<AuthClientUserPo> findByClientKey(String clientkey);

	AuthClientUserPo getByClientKeyAccount(String clientkey, String clientAccount);
}
