/*
 * Read-only MyBatis DAO for users, exposed as a Spring repository; its queries are all inherited
 * from MyBatisQueryDaoImpl and map to PartyUserPo.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyUserPo> implements PartyUserQueryDao {

	private static final long serialVersionUID = 5227709081564509292L;

	@Override
	public String getNamespace() {
		// Shared with PartyUserDaoImpl, which returns the same PartyUserPo class name.
		return PartyUserPo.class.getName();
	}
}
