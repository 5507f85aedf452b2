/*
 * Stand-in for the IBPS framework's IRepository (ibps-base-framework): the reads a repository offers.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

/**
 * 资源库接口
 */
public interface IRepository<PK extends Serializable, P, D> {

	/**
	 * 按主键取，经缓存
	 */
	P get(PK id);

	List<P> findAll();

	List<P> query(QueryFilter queryFilter);

	/**
	 * 本线程随后的 get 直接读库（不读也不写缓存），供随后更新
	 */
	void setForUpdate();

	void removeForUpdate();
}
