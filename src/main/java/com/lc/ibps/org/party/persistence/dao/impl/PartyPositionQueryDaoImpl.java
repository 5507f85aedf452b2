/*
 * Read-side DAO for positions. Beyond the inherited queries it checks whether an alias is already
 * taken, counting rows that match the position id and alias.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyPositionQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：岗位 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyPositionQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyPositionPo> implements PartyPositionQueryDao {

	private static final long serialVersionUID = 4480024250138786556L;

	@Override
	public String getNamespace() {
		return PartyPositionPo.class.getName();
	}

	@Override
	public boolean isExistAlias(String posId, String alias) {
		// posId goes in under the key "id", the same key PartyOrgQueryDaoImpl uses for orgId; a
		// positive count means the alias is in use.
		return count("isExistAlias", b().a("id", posId).a("alias", alias).p()) > 0;
	}
}
