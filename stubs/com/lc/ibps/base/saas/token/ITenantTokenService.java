/*
 * Stand-in for the IBPS SaaS module's ITenantTokenService (ibps-base-saas), written from its callers in this project
 * (NewsHelper, AbsSyncExecutor): the access token for calling the tenant service.
 */
package com.lc.ibps.base.saas.token;

/**
 * 租户令牌服务
 */
public interface ITenantTokenService {

	String getAccessToken();
}
