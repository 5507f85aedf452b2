/*
 * Reads role-subsystem rows and adds a single-row lookup by role id under the entity-class
 * namespace.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.RoleSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色子系统 查询 DAO 实现类
 * </pre>
 */
@Repository
public class RoleSystemQueryDaoImpl extends MyBatisQueryDaoImpl<String, RoleSystemPo> implements RoleSystemQueryDao {

	private static final long serialVersionUID = 6726364677425426177L;

	@Override
	public String getNamespace() {
		return RoleSystemPo.class.getName();
	}

	@Override
	public RoleSystemPo getByRoleId(String roleId) {
		// getByKey yields one entity, where findByKey elsewhere yields a list.
		return getByKey("getByRoleId", roleId);
	}
}
