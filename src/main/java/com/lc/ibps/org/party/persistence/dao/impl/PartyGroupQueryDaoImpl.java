/*
 * Read-only MyBatis DAO for user groups, exposed as a Spring repository; every query it offers is
 * inherited, keyed by String id and mapped to PartyGroupPo.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyGroupQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户组 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyGroupQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyGroupPo> implements PartyGroupQueryDao {

	private static final long serialVersionUID = 6395992165212317511L;

	@Override
	public String getNamespace() {
		// The fully qualified PartyGroupPo name is the namespace the inherited queries are looked
		// up under.
		return PartyGroupPo.class.getName();
	}
}
