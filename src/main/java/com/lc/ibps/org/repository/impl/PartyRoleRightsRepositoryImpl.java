/*
 * Repository for role-rights rows, built on AbstractRepository. It reads through the injected
 * query DAO and caches under "ibps.party", the region the other party repositories here also use.
 * findByRoleId is its one custom lookup.
 */
package com.lc.ibps.org.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.domain.PartyRoleRights;
import com.lc.ibps.org.persistence.dao.PartyRoleRightsQueryDao;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;
import com.lc.ibps.org.repository.PartyRoleRightsRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色数据权限 Repository实现类
 * </pre>
 */
@Repository
public class PartyRoleRightsRepositoryImpl extends AbstractRepository<String, PartyRoleRightsPo, PartyRoleRights> implements PartyRoleRightsRepository {

	/**
	 * Injected by the setter; getQueryDao hands it to the inherited reads.
	 */
	private PartyRoleRightsQueryDao partyRoleRightsQueryDao;

	@Autowired
	public void setPartyRoleRightsQueryDao(PartyRoleRightsQueryDao partyRoleRightsQueryDao) {
		this.partyRoleRightsQueryDao = partyRoleRightsQueryDao;
	}

	@Override
	public Class<PartyRoleRightsPo> getPoClass() {
		return PartyRoleRightsPo.class;
	}

	@Override
	protected IQueryDao<String, PartyRoleRightsPo> getQueryDao() {
		return partyRoleRightsQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public List<PartyRoleRightsPo> findByRoleId(String roleId) {
		// Passes the bare role id as the parameter, not a keyed map, together with the row and id
		// statement names.
		return findByKey("findByRoleId", "findIdsByRoleId", roleId);
	}
}
