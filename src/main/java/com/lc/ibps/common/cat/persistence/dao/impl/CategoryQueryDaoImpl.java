/*
 * Spring repository bean that queries system category records through the MyBatis query base DAO,
 * with the same namespace as CategoryDaoImpl.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.CategoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：系统分类 查询 DAO 实现类
 * </pre>
 */
@Repository
public class CategoryQueryDaoImpl extends MyBatisQueryDaoImpl<String, CategoryPo> implements CategoryQueryDao {

	private static final long serialVersionUID = 556776136825210990L;

	@Override
	public String getNamespace() {
		// Renaming or moving CategoryPo changes this namespace string.
		return CategoryPo.class.getName();
	}
}
