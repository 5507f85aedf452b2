/*
 * Read-side DAO for party relations. Its two checks count matching rows and turn any positive
 * count into true: one for a relation between an id and a role of a given type, the other for
 * whether a user holds an organisation-manager relation.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyRelQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者关系 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyRelQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyRelPo> implements PartyRelQueryDao {

	private static final long serialVersionUID = 262166348118558201L;

	@Override
	public String getNamespace() {
		return PartyRelPo.class.getName();
	}

	@Override
	public boolean isExistPosRelation(String id, String roleID, String type) {
		// All three arguments are passed as given; a count of one or more gives true.
		return count("isExistPosRelation", b().a("id", id).a("roleID", roleID).a("type", type).p()) > 0;
	}

	@Override
	public boolean isOrgManager(String userId) {
		// The biz value is fixed to the ORG_MANAGER key, so relations of any other business type
		// never make this true.
		return count("isOrgManager", b().a("userId", userId).a("biz", PartyRelType.ORG_MANAGER.key()).p()) > 0;
	}
}
