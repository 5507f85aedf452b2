/*
 * Repository for user-rights rows, built on AbstractRepository. It reads through the injected
 * query DAO and caches under "ibps.party", the region the other party repositories here also use.
 * findByUserId is its one custom lookup.
 */
package com.lc.ibps.org.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.domain.PartyUserRights;
import com.lc.ibps.org.persistence.dao.PartyUserRightsQueryDao;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;
import com.lc.ibps.org.repository.PartyUserRightsRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户数据权限 Repository实现类
 * </pre>
 */
@Repository
public class PartyUserRightsRepositoryImpl extends AbstractRepository<String, PartyUserRightsPo, PartyUserRights> implements PartyUserRightsRepository {

	/**
	 * Injected by the setter; getQueryDao hands it to the inherited reads.
	 */
	private PartyUserRightsQueryDao partyUserRightsQueryDao;

	@Autowired
	public void setPartyUserRightsQueryDao(PartyUserRightsQueryDao partyUserRightsQueryDao) {
		this.partyUserRightsQueryDao = partyUserRightsQueryDao;
	}

	@Override
	public Class<PartyUserRightsPo> getPoClass() {
		return PartyUserRightsPo.class;
	}

	@Override
	protected IQueryDao<String, PartyUserRightsPo> getQueryDao() {
		return partyUserRightsQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public List<PartyUserRightsPo> findByUserId(String userId) {
		// Passes the bare user id as the parameter, not a keyed map, together with the row and id
		// statement names.
		return findByKey("findByUserId", "findIdsByUserId", userId);
	}
}
