/*
 * Write-side MyBatis DAO for users, registered as a Spring repository; all persistence operations
 * are inherited from MyBatisDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserDaoImpl extends MyBatisDaoImpl<String, PartyUserPo> implements PartyUserDao {

	private static final long serialVersionUID = 15787167468639L;

	@Override
	public String getNamespace() {
		// PartyUserQueryDaoImpl returns the same PartyUserPo class name as its namespace.
		return PartyUserPo.class.getName();
	}
}
