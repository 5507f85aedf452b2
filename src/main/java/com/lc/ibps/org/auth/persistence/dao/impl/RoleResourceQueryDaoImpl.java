/*
 * Reads role-resource rows, mainly to list the rows that one role holds within one subsystem.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.RoleResourceQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色资源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class RoleResourceQueryDaoImpl extends MyBatisQueryDaoImpl<String, RoleResourcePo> implements RoleResourceQueryDao {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 7786375346034291638L;

	@Override
	public String getNamespace() {
		return RoleResourcePo.class.getName();
	}

	@Override
	public List<RoleResourcePo> getByRoleSystem(String roleId, String systemId) {
		// Returns a list because RoleResourcePo keeps role, subsystem and resource in separate
		// columns, so one role and subsystem pair can match many rows.
		return findByKey("getByRoleSystem", b().a("roleId", roleId).a("systemId", systemId).p());
	}
}
