/*
 * Stand-in for the IBPS platform's IResourcesQueryService (ibps-api-auth), written from its implementation in
 * this project (ResourcesQueryService): reads PC menu resources as JSON or XML.
 */
package com.lc.ibps.api.auth.service;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * 资源查询服务
 */
public interface IResourcesQueryService {

	String query(QueryFilter queryFilter);

	String get(String id);

	String getParentResourcesByParentId(String systemId, String parentId);

	String getByUrl(String url);

	String findUrlSetByUserId(String userId, boolean isSuper);

	String loadXml(String systemId, String id) throws Exception;
}
