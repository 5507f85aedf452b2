/*
 * Reads user-group membership rows through named query statements: by user, by one group, by
 * several groups, or by the user-group pair. It names both the internal and a short cache region.
 * One of the two by-group variants is marked @Cachable. The pair lookup fetches only the id first,
 * then loads the full row through get.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.cache.Cachable;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyUserGroup;
import com.lc.ibps.org.party.persistence.dao.PartyUserGroupQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户组关系 Repository实现类
 * </pre>
 */
@Repository
public class PartyUserGroupRepositoryImpl extends AbstractRepository<String, PartyUserGroupPo, PartyUserGroup> implements PartyUserGroupRepository {

	private PartyUserGroupQueryDao partyUserGroupQueryDao;

	@Autowired
	public void setPartyUserGroupQueryDao(PartyUserGroupQueryDao partyUserGroupQueryDao) {
		this.partyUserGroupQueryDao = partyUserGroupQueryDao;
	}

	@Override
	public Class<PartyUserGroupPo> getPoClass() {
		return PartyUserGroupPo.class;
	}

	@Override
	protected IQueryDao<String, PartyUserGroupPo> getQueryDao() {
		return partyUserGroupQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * A second cache region name, separate from the internal one.
	 */
	@Override
	public String getShortCacheName() {
		return "ibps.party.short";
	}

	@Override
	public List<PartyUserGroupPo> findByUserId(String userId) {
		// Passes userId itself, not a parameter map, as the query parameter; findByGroupId does
		// the same with groupId.
		return findByKey("findByUserId", "findIdsByUserId", userId);
	}

	@Override
	public List<PartyUserGroupPo> findByGroupId(String groupId) {
		return findByKey("findByGroupId", "findIdsByGroupId", groupId);
	}

	@Override
	public List<PartyUserGroupPo> findByGroupIds(List<String> groupIds) {
		// An empty or null id list returns a new empty list without running the query.
		if (BeanUtils.isEmpty(groupIds)) {
			return new ArrayList<PartyUserGroupPo>();
		}
		return findByKey("findByGroupIds", "findIdsByGroupIds", b().a("groupIds", groupIds).p());
	}

	@Override
	public List<PartyUserGroupPo> findUserIdsByGroupId(String groupId) {
		// Same result as findByGroupId: whole membership rows, not bare user ids.
		return findByGroupId(groupId);
	}

	@Override
	@Cachable
	public List<PartyUserGroupPo> findUserIdsByGroupId4Cache(String groupId) {
		return findByGroupId(groupId);
	}

	@Override
	public PartyUserGroupPo getByUGId(String userId, String groupId) {
		// Two steps: getIdByUGId finds the id for the user-group pair, then get loads the full row
		// by that id. A missing pair gives null.
		PartyUserGroupPo po = partyUserGroupQueryDao.getByKey("getIdByUGId", b().a("userId", userId).a("groupId", groupId).p());
		return BeanUtils.isEmpty(po) ? null : get(po.getId());
	}
}
