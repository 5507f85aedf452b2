/*
 * Write-side MyBatis DAO for user-group membership rows, registered as a Spring repository; every
 * persistence method is inherited.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserGroupDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户组成员 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserGroupDaoImpl extends MyBatisDaoImpl<String, PartyUserGroupPo> implements PartyUserGroupDao {

	private static final long serialVersionUID = 7355538306155438097L;

	@Override
	public String getNamespace() {
		// Shared with PartyUserGroupQueryDaoImpl; both use PartyUserGroupPo's fully qualified
		// name.
		return PartyUserGroupPo.class.getName();
	}
}
