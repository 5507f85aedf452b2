/*
 * Read-only MyBatis DAO for party levels, registered as a Spring repository; all its queries come
 * from MyBatisQueryDaoImpl and map rows to PartyLevelPo by String id.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyLevelQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者等级 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyLevelQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyLevelPo> implements PartyLevelQueryDao {

	private static final long serialVersionUID = 6505483159687813173L;

	@Override
	public String getNamespace() {
		// The namespace is PartyLevelPo's fully qualified name; renaming or moving that class
		// changes it.
		return PartyLevelPo.class.getName();
	}
}
