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

	/**
	 * 只取第一行
	 */
	void setPageLimitOne();

	void setFieldSortList(List<FieldSort> fieldSortList);

	/**
	 * 添加字段过滤，绑定 value（为空时绑定 realValue）
	 */
	void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op);

	/**
	 * 同上，name 为字段名（不用），column 为列名
	 */
	void addFilterWithRealValue(String name, String column, Object value, Object realValue, QueryOP op);

	/**
	 * 添加无值的字段过滤（如 NOTNULL）
	 */
	void addFilter(String column, QueryOP op);

	/**
	 * 添加语句参数（不生成条件）
	 */
	void addParamsFilter(String key, Object value);

	void addParamsFilter(Map<String, Object> params);
}
