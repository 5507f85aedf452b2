/*
 * MyBatis query DAO for rights definitions; its only code returns the fully qualified RightsDefPo
 * class name as the namespace, the same one the write DAO for this entity returns.
 */
package com.lc.ibps.common.rights.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.rights.persistence.dao.RightsDefQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：权限定义 查询 DAO 实现类
 * </pre>
 */
@Repository
public class RightsDefQueryDaoImpl extends MyBatisQueryDaoImpl<String, RightsDefPo> implements RightsDefQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return RightsDefPo.class.getName();
	}
}
