/*
 * Read-only MyBatis DAO for user-group membership rows, exposed as a Spring repository; its
 * queries all come from MyBatisQueryDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserGroupQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户组成员 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserGroupQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyUserGroupPo> implements PartyUserGroupQueryDao {

	private static final long serialVersionUID = 4245683465945618574L;

	@Override
	public String getNamespace() {
		// The same namespace as PartyUserGroupDaoImpl, built from PartyUserGroupPo's class name.
		return PartyUserGroupPo.class.getName();
	}
}
