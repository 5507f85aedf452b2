/*
 * Stand-in for the IBPS platform's IRightsDefMgrService (ibps-api-common), written from its implementation in this
 * project: granting and removing rights on entities.
 */
package com.lc.ibps.api.common.rights.service;

/**
 * 权限定义管理服务
 */
public interface IRightsDefMgrService {

	void save(String entityType, String entityId, String rights);

	void removeRights(String json);

	void deleteByIds(String[] ids);

	void delByIdType(String entityType, String... entityIds);
}
