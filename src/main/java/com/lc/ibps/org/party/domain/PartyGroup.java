/*
 * Read-only user group model for the domain framework. It supplies the persistent class and a
 * query DAO, with no write DAO, and caches under "ibps.group". That separates it from the
 * "ibps.party" cache most party domain classes share, so evicting party entries does not touch
 * groups.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyGroupQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：用户组 领域类（只读，供资源库作领域类型）
 * </pre>
 */
@Service
public class PartyGroup extends AbstractDomain<String, PartyGroupPo> {

	private static final long serialVersionUID = 2209783412905581204L;

	private PartyGroupQueryDao partyGroupQueryDao;

	@Autowired
	public void setPartyGroupQueryDao(PartyGroupQueryDao partyGroupQueryDao) {
		this.partyGroupQueryDao = partyGroupQueryDao;
	}

	@Override
	public Class<PartyGroupPo> getPoClass() {
		return PartyGroupPo.class;
	}

	@Override
	protected IQueryDao<String, PartyGroupPo> getInternalQueryDao() {
		return partyGroupQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.group";
	}
}
