/*
 * Deletes user-role link records and connects the user-role DAOs to the inherited domain base as a
 * Spring service. Both delete methods run a named query on the query DAO to find the matching
 * records, then pass each id to the inherited delete. The DAOs arrive through autowired setters
 * and are read through private accessors.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserRoleDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：用户角色关系 领域类
 * </pre>
 * 
 */
@Service
public class PartyUserRole extends AbstractDomain<String, PartyUserRolePo> {
	private static final long serialVersionUID = -2087652555806113119L;

	private PartyUserRoleDao partyUserRoleDao;

	private PartyUserRoleQueryDao partyUserRoleQueryDao;

	@Autowired
	public void setPartyUserRoleDao(PartyUserRoleDao partyUserRoleDao) {
		this.partyUserRoleDao = partyUserRoleDao;
	}

	@Autowired
	public void setPartyUserRoleQueryDao(PartyUserRoleQueryDao partyUserRoleQueryDao) {
		this.partyUserRoleQueryDao = partyUserRoleQueryDao;
	}

	private PartyUserRoleDao partyUserRoleDao() {
		return this.partyUserRoleDao;
	}

	private PartyUserRoleQueryDao partyUserRoleQueryDao() {
		return this.partyUserRoleQueryDao;
	}

	@Override
	protected void init() {

	}

	public Class<PartyUserRolePo> getPoClass() {
		return PartyUserRolePo.class;
	}

	/**
	 * get internal dao
	 * 
	 */
	protected IDao<String, PartyUserRolePo> getInternalDao() {
		return partyUserRoleDao();
	}

	/**
	 * get query dao
	 * 
	 */
	protected IQueryDao<String, PartyUserRolePo> getInternalQueryDao() {
		return partyUserRoleQueryDao();
	}

	@Override
	public String getInternalCacheName() {
		// PartyUserGroup and PartyUserLimit return this same cache name.
		return "ibps.party";
	}

	public void deleteByUserId(String userId) {
		// All role links of the user are removed, with one delete call per record returned by
		// findIdsByUserId.
		List<PartyUserRolePo> partyUserRolePos = partyUserRoleQueryDao().findByKey("findIdsByUserId", userId);
		for (PartyUserRolePo p : partyUserRolePos) {
			this.delete(p.getId());
		}
	}

	public void deleteByURID(String userId, String roleId) {
		// findIdsByURID gets both ids, under the keys userID and roleID. Every record it returns
		// is deleted, so several links for the same pair are all removed.
		List<PartyUserRolePo> partyUserRolePos = partyUserRoleQueryDao().findByKey("findIdsByURID", b().a("userID", userId).a("roleID", roleId).p());
		for (PartyUserRolePo p : partyUserRolePos) {
			this.delete(p.getId());
		}
	}

}
