/*
 * Stand-in for the IBPS platform's IPartyUserLimitMgrService (ibps-api-org), written from its implementation
 * in this project (DefaultPartyUserLimitMgrService): saves and removes user lock limits.
 */
package com.lc.ibps.api.org.service;

/**
 * 用户锁定限制管理服务
 */
public interface IPartyUserLimitMgrService {

	void deleteByAccount(String account);

	void save(String jsonData);
}
