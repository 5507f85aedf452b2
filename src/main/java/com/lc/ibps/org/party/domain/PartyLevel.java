/*
 * Read-only level model for the domain framework. It supplies the persistent class and a query
 * DAO, with no write DAO, and caches under "ibps.level". That is a separate cache from the
 * "ibps.party" one most party domain classes share, so level entries are evicted independently.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyLevelQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：级别 领域类（只读，供资源库作领域类型）
 * </pre>
 */
@Service
public class PartyLevel extends AbstractDomain<String, PartyLevelPo> {

	private static final long serialVersionUID = -7263041871534408761L;

	private PartyLevelQueryDao partyLevelQueryDao;

	@Autowired
	public void setPartyLevelQueryDao(PartyLevelQueryDao partyLevelQueryDao) {
		this.partyLevelQueryDao = partyLevelQueryDao;
	}

	@Override
	public Class<PartyLevelPo> getPoClass() {
		return PartyLevelPo.class;
	}

	@Override
	protected IQueryDao<String, PartyLevelPo> getInternalQueryDao() {
		return partyLevelQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.level";
	}
}
