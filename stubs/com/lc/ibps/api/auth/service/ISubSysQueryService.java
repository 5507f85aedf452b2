/*
 * Stand-in for the IBPS platform's ISubSysQueryService (ibps-api-auth), written from its implementation in
 * this project (SubSysQueryServiceImpl): reads subsystems as JSON.
 */
package com.lc.ibps.api.auth.service;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * 子系统查询服务
 */
public interface ISubSysQueryService {

	String findAll();

	String query(QueryFilter queryFilter);

	String getRoot(String rootId);

	String get(String id);

	String getByAlias(String alias);

	String getFilterParent(String sysstr);

	String getSubsystemListByUser(Boolean isSuper, String account);
}
