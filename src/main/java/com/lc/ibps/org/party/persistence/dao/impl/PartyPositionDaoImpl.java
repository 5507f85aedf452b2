/*
 * Write-side MyBatis DAO for positions, registered as a Spring repository; all of its persistence
 * methods are inherited from MyBatisDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyPositionDao;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：岗位 DAO 实现类
 * </pre>
 */
@Repository
public class PartyPositionDaoImpl extends MyBatisDaoImpl<String, PartyPositionPo> implements PartyPositionDao {

	private static final long serialVersionUID = 13752719009028L;

	@Override
	public String getNamespace() {
		// The same namespace as PartyPositionQueryDaoImpl, both built from PartyPositionPo's class
		// name.
		return PartyPositionPo.class.getName();
	}
}
