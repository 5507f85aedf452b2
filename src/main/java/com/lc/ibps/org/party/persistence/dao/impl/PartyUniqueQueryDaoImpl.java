/*
 * Read-only MyBatis DAO for party unique-value records, registered as a Spring repository; all of
 * its queries are inherited and map to PartyUniquePo.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUniqueQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者唯一值 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUniqueQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyUniquePo> implements PartyUniqueQueryDao {

	private static final long serialVersionUID = 11031313542943L;

	@Override
	public String getNamespace() {
		// The namespace is PartyUniquePo's fully qualified name, the same one PartyUniqueDaoImpl
		// uses.
		return PartyUniquePo.class.getName();
	}
}
