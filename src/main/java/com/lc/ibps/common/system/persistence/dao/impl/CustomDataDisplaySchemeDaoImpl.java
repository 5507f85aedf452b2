/*
 * Spring repository bean that writes display schemes through the inherited MyBatis DAO; it defines
 * nothing but the namespace.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.CustomDataDisplaySchemeDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataDisplaySchemePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：自定义数据展示方案 DAO 实现类
 * </pre>
 */
@Repository
public class CustomDataDisplaySchemeDaoImpl extends MyBatisDaoImpl<String, CustomDataDisplaySchemePo> implements CustomDataDisplaySchemeDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Derived from the entity class name, so renaming or moving CustomDataDisplaySchemePo changes
	 * it.
	 */
	@Override
	public String getNamespace() {
		return CustomDataDisplaySchemePo.class.getName();
	}
}
