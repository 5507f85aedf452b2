/*
 * Stand-in for the IBPS platform's IRightsDefService (ibps-api-common), written from its callers in this project
 * (RightsDefServiceImpl, DesktopColumnRepositoryImpl): rights definitions and the data-rights SQL of a user.
 */
package com.lc.ibps.api.common.rights.service;

import com.lc.ibps.api.base.query.QueryFilter;

import java.util.List;

/**
 * 权限定义查询服务
 */
public interface IRightsDefService {

	String buildSqls(String entityType);

	String buildSqls(String entityType, String userId);

	String buildCrossSqls(String entityType, String userId);

	List<Object> buildCrossIds(String entityType, String userId);

	String query(QueryFilter queryFilter);

	String get(String id);

	String getByTypeId(String entityType, String entityId);
}
