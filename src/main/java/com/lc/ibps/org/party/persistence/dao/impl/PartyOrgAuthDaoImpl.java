/*
 * Write-side MyBatis DAO for organisation grade-manager records, registered as a Spring
 * repository; it adds nothing to the inherited persistence methods except the namespace.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyOrgAuthDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：组织分级管理员 DAO 实现类
 * </pre>
 */
@Repository
public class PartyOrgAuthDaoImpl extends MyBatisDaoImpl<String, PartyOrgAuthPo> implements PartyOrgAuthDao {

	private static final long serialVersionUID = 5073791475632973529L;

	@Override
	public String getNamespace() {
		// Shared with PartyOrgAuthQueryDaoImpl, which returns the same PartyOrgAuthPo class name.
		return PartyOrgAuthPo.class.getName();
	}
}
