/*
 * Write-side MyBatis DAO for party relations, registered as a Spring repository; all persistence
 * operations are inherited.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyRelDao;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者关系 DAO 实现类
 * </pre>
 */
@Repository
public class PartyRelDaoImpl extends MyBatisDaoImpl<String, PartyRelPo> implements PartyRelDao {

	private static final long serialVersionUID = 7437373314110L;

	@Override
	public String getNamespace() {
		// Shared namespace: PartyRelQueryDaoImpl returns the same PartyRelPo class name.
		return PartyRelPo.class.getName();
	}
}
