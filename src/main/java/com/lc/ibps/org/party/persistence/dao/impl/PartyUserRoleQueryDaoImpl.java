/*
 * Read-only MyBatis DAO for user-role assignments, registered as a Spring repository; all of its
 * queries come from MyBatisQueryDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户角色 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserRoleQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyUserRolePo> implements PartyUserRoleQueryDao {

	private static final long serialVersionUID = 7387872299003056517L;

	@Override
	public String getNamespace() {
		// The same namespace as PartyUserRoleDaoImpl, taken from PartyUserRolePo's class name.
		return PartyUserRolePo.class.getName();
	}
}
