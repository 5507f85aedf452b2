/*
 * Read-side DAO for organisation grade managers. It answers whether a user manages any
 * organisation and, as a guard before saving, rejects a user who already manages a given
 * organisation by throwing OrgException.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyOrgAuthQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：组织分级管理员 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyOrgAuthQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyOrgAuthPo> implements PartyOrgAuthQueryDao {

	private static final long serialVersionUID = 8439667151162480907L;

	@Override
	public String getNamespace() {
		return PartyOrgAuthPo.class.getName();
	}

	@Override
	public boolean isGrade(String userId) {
		// The bare userId is the whole parameter; one or more counted rows makes the result true.
		return count("isGrade", userId) > 0;
	}

	@Override
	public void isExist(String id, String userId, String orgId) {
		// The record id travels with userId and orgId; a zero count lets the method return
		// normally with no result.
		if (count("isExist", b().a("id", id).a("userId", userId).a("orgId", orgId).p()) > 0) {
			// Callers stop here on a duplicate, so the check must run before the record is
			// written.
			throw new OrgException("该用户已是该组织的分级管理员");
		}
	}
}
