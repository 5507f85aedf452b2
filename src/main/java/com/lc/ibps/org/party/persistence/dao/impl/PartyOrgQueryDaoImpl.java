/*
 * Read-side DAO for organisations. Beyond the inherited queries it reports whether an alias is
 * already in use, counting rows that match the given organisation id and alias.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyOrgQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：组织 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyOrgQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyOrgPo> implements PartyOrgQueryDao {

	private static final long serialVersionUID = 7269424490996966594L;

	@Override
	public String getNamespace() {
		return PartyOrgPo.class.getName();
	}

	@Override
	public boolean isExistAlias(String orgId, String alias) {
		// orgId is passed under the key "id"; any count above zero makes the result true.
		return count("isExistAlias", b().a("id", orgId).a("alias", alias).p()) > 0;
	}
}
