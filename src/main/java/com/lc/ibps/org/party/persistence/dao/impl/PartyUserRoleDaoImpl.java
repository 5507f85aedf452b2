/*
 * Write-side MyBatis DAO for user-role assignments, registered as a Spring repository; every
 * persistence method is inherited.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserRoleDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户角色 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserRoleDaoImpl extends MyBatisDaoImpl<String, PartyUserRolePo> implements PartyUserRoleDao {

	private static final long serialVersionUID = 612349143745764408L;

	@Override
	public String getNamespace() {
		// PartyUserRoleQueryDaoImpl returns this same PartyUserRolePo class name.
		return PartyUserRolePo.class.getName();
	}
}
