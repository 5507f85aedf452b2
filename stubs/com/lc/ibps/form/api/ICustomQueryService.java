/*
 * Stand-in for the IBPS form module's ICustomQueryService (ibps-form-api), written from its callers in this project
 * (DesktopColumnQueryStrategy): the rows of a custom query by its alias.
 */
package com.lc.ibps.form.api;

import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

/**
 * 自定义查询服务
 */
public interface ICustomQueryService {

	APIResult<List<Object>> getAllDataByAlias(String alias);
}
