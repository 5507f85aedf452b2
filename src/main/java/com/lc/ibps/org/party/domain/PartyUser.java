/*
 * Domain object for user login accounts. It supplies PartyUserDao for writes and PartyUserQueryDao
 * for reads, and caches under the shared "ibps.party" name, so the framework's inherited CRUD
 * handles user rows. The class adds no behaviour of its own beyond these hooks.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：用户（登录账号）领域类，主键与员工相同
 * </pre>
 */
@Service
public class PartyUser extends AbstractDomain<String, PartyUserPo> {

	private static final long serialVersionUID = 5017236419823470361L;

	private PartyUserDao partyUserDao;
	private PartyUserQueryDao partyUserQueryDao;

	@Autowired
	public void setPartyUserDao(PartyUserDao partyUserDao) {
		this.partyUserDao = partyUserDao;
	}

	@Autowired
	public void setPartyUserQueryDao(PartyUserQueryDao partyUserQueryDao) {
		this.partyUserQueryDao = partyUserQueryDao;
	}

	@Override
	public Class<PartyUserPo> getPoClass() {
		return PartyUserPo.class;
	}

	@Override
	protected IDao<String, PartyUserPo> getInternalDao() {
		// The write DAO the inherited create, update and delete use for user rows.
		return partyUserDao;
	}

	@Override
	protected IQueryDao<String, PartyUserPo> getInternalQueryDao() {
		return partyUserQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
}
