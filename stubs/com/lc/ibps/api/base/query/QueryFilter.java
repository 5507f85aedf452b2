/*
 * Stand-in for the IBPS platform's QueryFilter (ibps-api-base), written from its callers in this project:
 * field filters, sorts, parameters and the page of a query.
 */
package com.lc.ibps.api.base.query;

import com.lc.ibps.api.base.page.Page;

import java.util.List;
import java.util.Map;

/**
 * 查询过滤器
 */
public interface QueryFilter {

	/**
	 * 查询参数，含过滤值与生成的 whereSql、orderBySql
	 */
	Map<String, Object> getParams();

	Page getPage();

	/**
	 * 分页，null 为不分页
	 */
	void setPage(Page page);

	void setFieldSortList(List<FieldSort> fieldSortList);

	/**
	 * 添加字段过滤，绑定 realValue（为空时绑定 value）
	 */
	void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op);
}
