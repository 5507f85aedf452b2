/*
 * Stand-in for the IBPS platform's IAreaService (ibps-api-common), written from its implementation in this
 * project (DefaultAreaService): area look-ups.
 */
package com.lc.ibps.api.common.cat.service;

import com.lc.ibps.api.base.query.QueryFilter;

import java.util.List;

/**
 * 区域服务
 */
public interface IAreaService {

	/**
	 * 区域名称，无则为空串
	 */
	String getNameByKey(String key);

	/**
	 * 编码在 startkey 与 endkey 之间的区域
	 */
	List<?> getByCondition(Integer startkey, Integer endkey);

	/**
	 * 查询结果的 JSON 数组
	 */
	String query(QueryFilter queryFilter);
}
