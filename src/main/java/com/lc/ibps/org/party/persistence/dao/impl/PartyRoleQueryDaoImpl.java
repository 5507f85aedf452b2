/*
 * Read-only MyBatis DAO for roles, exposed as a Spring repository; its queries are all inherited
 * and return PartyRolePo rows keyed by String id.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyRoleQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyRolePo> implements PartyRoleQueryDao {

	private static final long serialVersionUID = 1340278532752773037L;

	@Override
	public String getNamespace() {
		// The fully qualified PartyRolePo name is the namespace; moving that class changes it.
		return PartyRolePo.class.getName();
	}
}
