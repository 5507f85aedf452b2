/*
 * Stand-in for the IBPS framework's DefaultQueryFilter (ibps-base-db): turns its field filters into the
 * "whereSql" parameter, each value bound as #{column}, and its sorts into "orderBySql"; the mappers put
 * both into their "query" statement. It pages by default (page 1, 20 rows).
 */
package com.lc.ibps.base.db.model;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认查询过滤器
 */
public class DefaultQueryFilter implements QueryFilter {

	private Page page = new Page(1, 20);
	private List<FieldSort> fieldSortList;
	private final List<String> conditions = new ArrayList<String>();
	private final Map<String, Object> params = new HashMap<String, Object>();

	@Override
	public Map<String, Object> getParams() {
		params.put("whereSql", conditions.isEmpty() ? null : String.join(" AND ", conditions));
		List<String> sorts = new ArrayList<String>();
		if (BeanUtils.isNotEmpty(fieldSortList)) {
			for (FieldSort sort : fieldSortList) {
				sorts.add(StringUtil.build(sort.getField(), " ", sort.getDirection()));
			}
		}
		params.put("orderBySql", sorts.isEmpty() ? null : String.join(", ", sorts));
		return params;
	}

	@Override
	public Page getPage() {
		return page;
	}

	@Override
	public void setPage(Page page) {
		this.page = page;
	}

	@Override
	public void setFieldSortList(List<FieldSort> fieldSortList) {
		this.fieldSortList = fieldSortList;
	}

	@Override
	public void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op) {
		String key = params.containsKey(column) ? column + conditions.size() : column;
		params.put(key, realValue == null ? value : realValue);
		conditions.add(StringUtil.build(column, " ", op.getOp(), " #{", key, "}"));
	}
}
