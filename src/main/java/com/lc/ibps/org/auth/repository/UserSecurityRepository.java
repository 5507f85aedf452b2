package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * <pre>
 * 描述：用户安全策略 仓储接口
 * </pre>
 */
public interface UserSecurityRepository extends IRepository<String, UserSecurityPo, UserSecurity> {

	/**
	 * 默认的用户安全策略，无则为 null
	 */
	UserSecurityPo getDefaultUserSecurity();

	/**
	 * 租户数据源中默认的用户安全策略
	 */
	UserSecurityPo getDefaultUserSecurity(String tenantId);
}
