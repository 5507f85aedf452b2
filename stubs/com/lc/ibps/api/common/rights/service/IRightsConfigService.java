/*
 * Stand-in for the IBPS platform's IRightsConfigService (ibps-api-common), written from its implementation in this
 * project: rights configurations read as JSON.
 */
package com.lc.ibps.api.common.rights.service;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * 权限配置查询服务
 */
public interface IRightsConfigService {

	String getByKey(String key);

	String findRightsTypeByKey(String key);

	String query(QueryFilter queryFilter);

	String get(String id);
}
