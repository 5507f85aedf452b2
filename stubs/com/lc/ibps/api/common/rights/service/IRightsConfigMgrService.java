/*
 * Stand-in for the IBPS platform's IRightsConfigMgrService (ibps-api-common), written from its implementation in this
 * project: saving and deleting rights configurations.
 */
package com.lc.ibps.api.common.rights.service;

/**
 * 权限配置管理服务
 */
public interface IRightsConfigMgrService {

	void save(String jsonData);

	void deleteByIds(String[] ids);

	void verify(String id, String key);
}
