/*
 * Repository for user lock-limit rows, built on AbstractRepository. Reads go through the injected
 * query DAO, and rows are cached under the "ibps.party" region that the other party repositories
 * here also use. findByUnlockTime adds the one custom lookup, by lock mode and unlock time.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.org.constant.LockMode;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyUserLimit;
import com.lc.ibps.org.party.persistence.dao.PartyUserLimitQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;
import com.lc.ibps.org.party.repository.PartyUserLimitRepository;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户锁定限制 Repository实现类
 * </pre>
 */
@Repository
public class PartyUserLimitRepositoryImpl extends AbstractRepository<String, PartyUserLimitPo, PartyUserLimit> implements PartyUserLimitRepository {

	/**
	 * Set through the autowired setter below; getQueryDao returns it, so it must be injected
	 * before any inherited read runs.
	 */
	private PartyUserLimitQueryDao partyUserLimitQueryDao;

	@Autowired
	public void setPartyUserLimitQueryDao(PartyUserLimitQueryDao partyUserLimitQueryDao) {
		this.partyUserLimitQueryDao = partyUserLimitQueryDao;
	}

	@Override
	public Class<PartyUserLimitPo> getPoClass() {
		return PartyUserLimitPo.class;
	}

	@Override
	protected IQueryDao<String, PartyUserLimitPo> getQueryDao() {
		return partyUserLimitQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public List<PartyUserLimitPo> findByUnlockTime(LockMode lockMode, Date unlockTime) {
		// Passes the row statement name and the id statement name to the inherited findByKey, with
		// the lock mode's value (not the enum) and the unlock time; a null lockMode throws
		// NullPointerException here.
		return findByKey("findByUnlockTime", "findIdsByUnlockTime", b().a("lockMode", lockMode.getValue()).a("unlockTime", unlockTime).p());
	}
}
