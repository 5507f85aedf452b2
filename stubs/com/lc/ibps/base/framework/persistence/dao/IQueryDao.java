/*
 * Stand-in for the IBPS framework's IQueryDao (ibps-base-framework): the reads of one Po.
 */
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 读数据访问接口
 */
public interface IQueryDao<PK extends Serializable, P> {

	P get(PK id);

	/**
	 * 按命名语句取一条
	 */
	P getByKey(String sqlKey, Object params);

	/**
	 * 按命名语句取列表
	 */
	List<P> findByKey(String sqlKey, Object params);

	/**
	 * 按无参数的命名语句取一条
	 */
	P getByKey(String sqlKey);

	List<P> findAll();

	List<P> queryAll();

	/**
	 * 按命名语句与参数查询列表
	 */
	List<P> query(String sqlKey, Map<String, Object> params);

	/**
	 * 按过滤器查询，过滤器有分页时返回 PageList
	 */
	List<P> queryByQueryFilter(QueryFilter queryFilter);

	/**
	 * 按命名语句与过滤器的参数查询，过滤器有分页时分页
	 */
	List<P> queryByKey(String sqlKey, QueryFilter queryFilter);

	/**
	 * 同 queryByKey
	 */
	default List<P> queryByQueryFilter(String sqlKey, QueryFilter queryFilter) {
		return queryByKey(sqlKey, queryFilter);
	}
}
