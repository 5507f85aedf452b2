/*
 * Spring repository bean that writes advanced query templates through the inherited MyBatis DAO;
 * only the namespace is defined here.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.CustomDataAdvancedQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：自定义数据高级查询模板 DAO 实现类
 * </pre>
 */
@Repository
public class CustomDataAdvancedQueryDaoImpl extends MyBatisDaoImpl<String, CustomDataAdvancedQueryPo> implements CustomDataAdvancedQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Derived from the entity class name, so renaming or moving CustomDataAdvancedQueryPo changes
	 * it.
	 */
	@Override
	public String getNamespace() {
		return CustomDataAdvancedQueryPo.class.getName();
	}
}
