/*
 * Spring repository bean that queries area records through the MyBatis query base DAO, with the
 * same namespace as AreaDaoImpl.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.AreaQueryDao;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：区域 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AreaQueryDaoImpl extends MyBatisQueryDaoImpl<String, AreaPo> implements AreaQueryDao {

	private static final long serialVersionUID = 7558734514630783049L;

	@Override
	public String getNamespace() {
		// Renaming or moving AreaPo changes this namespace string.
		return AreaPo.class.getName();
	}
}
