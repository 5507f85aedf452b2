/*
 * Spring repository bean that reads advanced query templates through the inherited MyBatis query
 * DAO; only the namespace is defined here.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.CustomDataAdvancedQueryQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：自定义数据高级查询模板 查询 DAO 实现类
 * </pre>
 */
@Repository
public class CustomDataAdvancedQueryQueryDaoImpl extends MyBatisQueryDaoImpl<String, CustomDataAdvancedQueryPo> implements CustomDataAdvancedQueryQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the same string as CustomDataAdvancedQueryDaoImpl, so the read and write DAOs share
	 * one namespace.
	 */
	@Override
	public String getNamespace() {
		return CustomDataAdvancedQueryPo.class.getName();
	}
}
