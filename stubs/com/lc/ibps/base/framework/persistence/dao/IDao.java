/*
 * Stand-in for the IBPS framework's IDao (ibps-base-framework): the writes of one Po.
 */
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidator;

import java.io.Serializable;

/**
 * 写数据访问接口
 */
public interface IDao<PK extends Serializable, P> {

	void create(P po);

	void update(P po);

	void delete(PK id);

	/**
	 * 按命名语句删除
	 */
	void deleteByKey(String sqlKey, Object params);

	/**
	 * 按命名语句更新
	 */
	void updateByKey(String sqlKey, Object params);

	/**
	 * 新增、更新前的唯一性校验
	 */
	UniquePropertyValidator uniquePropertyValidator();
}
