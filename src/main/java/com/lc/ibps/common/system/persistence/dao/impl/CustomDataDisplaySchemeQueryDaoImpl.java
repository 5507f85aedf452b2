/*
 * Spring repository bean that reads display schemes through the inherited MyBatis query DAO; it
 * defines nothing but the namespace.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.CustomDataDisplaySchemeQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataDisplaySchemePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：自定义数据展示方案 查询 DAO 实现类
 * </pre>
 */
@Repository
public class CustomDataDisplaySchemeQueryDaoImpl extends MyBatisQueryDaoImpl<String, CustomDataDisplaySchemePo> implements CustomDataDisplaySchemeQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Matches the namespace of CustomDataDisplaySchemeDaoImpl, because both return
	 * CustomDataDisplaySchemePo's fully qualified name.
	 */
	@Override
	public String getNamespace() {
		return CustomDataDisplaySchemePo.class.getName();
	}
}
