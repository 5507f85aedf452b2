/*
 * Stand-in for the IBPS SaaS token service (ibps-base-saas), written from its callers in this project: the
 * access token to call other platform programs with. The token service is another platform program; the bean
 * here gives the current thread's access token (ContextUtil).
 */
package com.lc.ibps.base.saas.token;

import com.lc.ibps.base.web.context.ContextUtil;

import org.springframework.stereotype.Component;

/**
 * 租户令牌服务
 */
public interface ITenantTokenService {

	String getAccessToken();

	@Component
	class CurrentTokenService implements ITenantTokenService {

		@Override
		public String getAccessToken() {
			return ContextUtil.getCurrentAccessToken();
		}
	}
}
