/*
 * Read-only MyBatis DAO for user lock records, registered as a Spring repository; every query is
 * inherited and maps to PartyUserLimitPo.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserLimitQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户锁定 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserLimitQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyUserLimitPo> implements PartyUserLimitQueryDao {

	private static final long serialVersionUID = 3358530911514736748L;

	@Override
	public String getNamespace() {
		// Matches PartyUserLimitDaoImpl's namespace, so both DAOs resolve statements under one
		// name.
		return PartyUserLimitPo.class.getName();
	}
}
