/*
 * Stand-in for the SaaS tenant token service, another platform program: hands out the token of setting
 * tenant.access-token (none by default).
 */
package com.lc.ibps.base.saas.token;

import com.lc.ibps.base.core.util.AppUtil;

import org.springframework.stereotype.Service;

/**
 * 租户令牌服务替身
 */
@Service
public class PlatformTenantTokenService implements ITenantTokenService {

	@Override
	public String getAccessToken() {
		return AppUtil.getProperty("tenant.access-token");
	}
}
