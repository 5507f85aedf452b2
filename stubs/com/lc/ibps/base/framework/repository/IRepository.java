/*
 * Stand-in for the IBPS framework's IRepository (ibps-base-framework): the reads a repository offers.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 资源库接口
 */
public interface IRepository<PK extends Serializable, P, D> {

	/**
	 * 按主键取，经缓存
	 */
	P get(PK id);

	List<P> findAll();

	/**
	 * 按主键列表取（经缓存），无此行的主键略过
	 */
	List<P> findByIds(List<PK> ids);

	List<P> query(QueryFilter queryFilter);

	/**
	 * 按命名语句取列表；idsKey 为只取主键的语句
	 */
	List<P> findByKey(String sqlKey, String idsKey, Object params);

	/**
	 * 本线程随后的 get 直接读库（不读也不写缓存），供随后更新
	 */
	void setForUpdate();

	void removeForUpdate();

	/**
	 * 本线程随后的读取不经缓存
	 */
	void setSkipCache();

	void removeSkipCache();

	/**
	 * 本线程随后的 get 不补充关联数据（getInternal）
	 */
	void setSkipInternal();

	void removeSkipInternal();

	/**
	 * 符合条件的行（判断是否已存在）
	 */
	List<P> countExists(QueryFilter queryFilter);

	/**
	 * 操作（如 "query"）是否走 Elasticsearch：设置 elasticsearch.<实现类名>.<操作>.enabled
	 */
	boolean isElasticsearchOpenning(String operation);

	String getElasticsearchIndex();

	String getElasticsearchType();

	String getIdAttribute();

	/**
	 * 索引的字段设置：Po 字段名 -> Elasticsearch 类型
	 */
	Map<String, String> createFieldAttributeSetting();
}
