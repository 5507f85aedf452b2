/*
 * Stand-in for the IBPS platform's IUserSecurityQueryService (ibps-api-auth), written from its implementation
 * in this project (UserSecurityQueryServiceImpl): reads user security policies as JSON.
 */
package com.lc.ibps.api.auth.service;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * 用户安全策略查询服务
 */
public interface IUserSecurityQueryService {

	String query(QueryFilter queryFilter);

	String get(String id);

	String getDefaultUserSecurity();
}
