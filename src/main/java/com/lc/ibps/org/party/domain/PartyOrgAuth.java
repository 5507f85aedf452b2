/*
 * Domain service for organisation authorisation records, built on the shared domain base class
 * with its own DAO, query DAO and repository. removeByOrgId gathers the ids of every record for
 * one organisation and deletes them in a single call. PartyOrg calls it when an organisation is
 * deleted.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyOrgAuthDao;
import com.lc.ibps.org.party.persistence.dao.PartyOrgAuthQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 组织授权	领域服务
 *
 */
@Service
public class PartyOrgAuth extends AbstractDomain<String, PartyOrgAuthPo> {

	private static final long serialVersionUID = -6383168121975812813L;
	
	private PartyOrgAuthDao partyOrgAuthDao;
	private PartyOrgAuthQueryDao partyOrgAuthQueryDao;
	private PartyOrgAuthRepository partyOrgAuthRepository;

	@Autowired
	public void setPartyOrgAuthDao(PartyOrgAuthDao partyOrgAuthDao) {
		this.partyOrgAuthDao = partyOrgAuthDao;
	}

	@Autowired
	public void setPartyOrgAuthQueryDao(PartyOrgAuthQueryDao partyOrgAuthQueryDao) {
		this.partyOrgAuthQueryDao = partyOrgAuthQueryDao;
	}

	@Autowired
	public void setPartyOrgAuthRepository(PartyOrgAuthRepository partyOrgAuthRepository) {
		this.partyOrgAuthRepository = partyOrgAuthRepository;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<PartyOrgAuthPo> getPoClass() {
		return PartyOrgAuthPo.class;
	}

	@Override
	protected IDao<String, PartyOrgAuthPo> getInternalDao() {
		return partyOrgAuthDao;
	}

	@Override
	protected IQueryDao<String, PartyOrgAuthPo> getInternalQueryDao() {
		return partyOrgAuthQueryDao;
	}
	
	/**
	 * Uses the same "ibps.party" cache name as PartyOrg.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * 根据组织Id删除权限。
	 * 
	 * @param orgId
	 */
	public void removeByOrgId(String orgId) {
		// The ids found by orgId are passed together with orgId to the "removeByOrgId" delete
		// statement; when the organisation has no records, the list passed is empty.
		List<String> ids = new ArrayList<String>();
		List<PartyOrgAuthPo> list = partyOrgAuthRepository.findByOrgId(orgId);
		for (PartyOrgAuthPo partyOrgAuthPo : list) {
			ids.add(partyOrgAuthPo.getId());
		}
		delete("removeByOrgId", ids, orgId);
	}

}
