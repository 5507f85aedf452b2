/*
 * Write-side MyBatis DAO for roles, registered as a Spring repository; every persistence operation
 * is inherited from MyBatisDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyRoleDao;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色 DAO 实现类
 * </pre>
 */
@Repository
public class PartyRoleDaoImpl extends MyBatisDaoImpl<String, PartyRolePo> implements PartyRoleDao {

	private static final long serialVersionUID = 29794957318513L;

	@Override
	public String getNamespace() {
		// PartyRoleQueryDaoImpl uses this same PartyRolePo class name.
		return PartyRolePo.class.getName();
	}
}
