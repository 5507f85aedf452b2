/*
 * Write-side MyBatis DAO for party entity records, registered as a Spring repository; all insert,
 * update and delete behaviour comes from MyBatisDaoImpl, and this class only supplies the
 * namespace.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyEntityDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者实体 DAO 实现类
 * </pre>
 */
@Repository
public class PartyEntityDaoImpl extends MyBatisDaoImpl<String, PartyEntityPo> implements PartyEntityDao {

	private static final long serialVersionUID = 792837752170L;

	@Override
	public String getNamespace() {
		// PartyEntityQueryDaoImpl returns the same class name, so the write and read DAOs use one
		// namespace.
		return PartyEntityPo.class.getName();
	}
}
