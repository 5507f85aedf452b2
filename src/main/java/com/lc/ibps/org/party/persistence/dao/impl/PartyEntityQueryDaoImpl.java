/*
 * Read-side MyBatis DAO for party entity records. Besides the inherited queries, it finds the
 * largest sequence number among entities of one party type, depth and parent, and returns 0 when
 * none exist.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyEntityQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者实体 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyEntityQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyEntityPo> implements PartyEntityQueryDao {

	private static final long serialVersionUID = 8184167312593806030L;

	@Override
	public String getNamespace() {
		// Matches PartyEntityDaoImpl's namespace, so both DAOs resolve statements under the same
		// name.
		return PartyEntityPo.class.getName();
	}

	@Override
	public long getMaxSNByPartyTypeAndDepth(String partyType, int depth, String parentId) {
		// selectOne gives null when the statement returns no row or a null aggregate, and MyBatis
		// throws if more than one row comes back; partyType, depth and parentId are the
		// statement's inputs.
		Long maxSn = getSqlSession().selectOne(sqlKey("getMaxSNByPartyTypeAndDepth"),
				b().a("partyType", partyType).a("depth", depth).a("parentId", parentId).p());
		// Null becomes 0 so the caller always gets a number; e.g. no matching entities gives 0,
		// and a stored maximum of 7 gives 7.
		return maxSn == null ? 0 : maxSn;
	}
}
