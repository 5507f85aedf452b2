/*
 * Stand-in for the IBPS framework's DefaultQueryFilter (ibps-base-db): turns its field filters into the
 * "whereSql" parameter, each value bound as #{column} (IN: one per element), and its sorts into "orderBySql";
 * the mappers put both into their "query" statement; other statement parameters ride along. It pages by
 * default (page 1, 20 rows).
 */
package com.lc.ibps.base.db.model;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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
	public void setPageLimitOne() {
		this.page = new Page(1, 1);
	}

	@Override
	public void setFieldSortList(List<FieldSort> fieldSortList) {
		this.fieldSortList = fieldSortList;
	}

	/**
	 * 绑定 value（如 LIKE 的 %x%），为空时绑定 realValue
	 */
	@Override
	public void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op) {
		Object bound = value == null ? realValue : value;
		if (op == QueryOP.IN) {
			addIn(column, bound);
			return;
		}
		String key = params.containsKey(column) ? column + conditions.size() : column;
		params.put(key, bound);
		conditions.add(StringUtil.build(column, " ", op.getOp(), " #{", key, "}"));
	}

	@Override
	public void addFilterWithRealValue(String name, String column, Object value, Object realValue, QueryOP op) {
		addFilterWithRealValue(column, value, realValue, op);
	}

	@Override
	public void addFilter(String column, QueryOP op) {
		conditions.add(StringUtil.build(column, " ", op.getOp()));
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public void addParamsFilter(Map<String, Object> params) {
		this.params.putAll(params);
	}

	private void addIn(String column, Object value) {
		List<Object> values = new ArrayList<Object>();
		if (value instanceof Collection) {
			values.addAll((Collection<?>) value);
		} else if (value instanceof Object[]) {
			values.addAll(Arrays.asList((Object[]) value));
		} else if (value != null) {
			values.addAll(Arrays.asList(value.toString().split(",")));
		}
		if (values.isEmpty()) {
			conditions.add("1 = 0");
			return;
		}
		List<String> keys = new ArrayList<String>();
		for (Object v : values) {
			String key = StringUtil.build(column, "_in", conditions.size(), "_", keys.size());
			params.put(key, v);
			keys.add(StringUtil.build("#{", key, "}"));
		}
		conditions.add(StringUtil.build(column, " IN (", String.join(", ", keys), ")"));
	}
}
