/*
 * Spring repository bean that persists area records through the MyBatis base DAO, using the
 * entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.AreaDao;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：区域 DAO 实现类
 * </pre>
 */
@Repository
public class AreaDaoImpl extends MyBatisDaoImpl<String, AreaPo> implements AreaDao {

	private static final long serialVersionUID = 5371166689751191850L;

	@Override
	public String getNamespace() {
		// Renaming or moving AreaPo changes this namespace string.
		return AreaPo.class.getName();
	}
}
