/*
 * Stand-in for the IBPS platform's IUserSecurityService (ibps-api-auth), written from its implementation in
 * this project (UserSecurityServiceImpl): saves, deletes, marks default and enables user security policies.
 */
package com.lc.ibps.api.auth.service;

/**
 * 用户安全策略服务
 */
public interface IUserSecurityService {

	void save(String jsonData);

	void deleteByIds(String[] ids);

	void setDefault(String id);

	void setUse(String id, String use);
}
