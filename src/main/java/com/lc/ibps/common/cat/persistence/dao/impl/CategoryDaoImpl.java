/*
 * Spring repository bean that persists system category records through the MyBatis base DAO, using
 * the entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.CategoryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：系统分类 DAO 实现类
 * </pre>
 */
@Repository
public class CategoryDaoImpl extends MyBatisDaoImpl<String, CategoryPo> implements CategoryDao {

	private static final long serialVersionUID = 8505259038429991144L;

	@Override
	public String getNamespace() {
		// Renaming or moving CategoryPo changes this namespace string.
		return CategoryPo.class.getName();
	}
}
