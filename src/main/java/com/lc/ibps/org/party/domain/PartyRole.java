/*
 * Writable role domain object. Unlike the read-only DefaultPartyRole, it supplies both
 * PartyRoleDao for writes and PartyRoleQueryDao for reads, so the framework's inherited create,
 * update and delete work on roles. Entries are cached under the shared "ibps.party" cache name.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyRoleDao;
import com.lc.ibps.org.party.persistence.dao.PartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：角色 领域类（基础数据同步新增、更新角色）
 * </pre>
 */
@Service
public class PartyRole extends AbstractDomain<String, PartyRolePo> {

	private static final long serialVersionUID = -1785420163938721853L;

	private PartyRoleDao partyRoleDao;
	private PartyRoleQueryDao partyRoleQueryDao;

	@Autowired
	public void setPartyRoleDao(PartyRoleDao partyRoleDao) {
		this.partyRoleDao = partyRoleDao;
	}

	@Autowired
	public void setPartyRoleQueryDao(PartyRoleQueryDao partyRoleQueryDao) {
		this.partyRoleQueryDao = partyRoleQueryDao;
	}

	@Override
	public Class<PartyRolePo> getPoClass() {
		return PartyRolePo.class;
	}

	@Override
	protected IDao<String, PartyRolePo> getInternalDao() {
		// The write DAO the inherited create, update and delete use. DefaultPartyRole has none, so
		// role writes go through this class.
		return partyRoleDao;
	}

	@Override
	protected IQueryDao<String, PartyRolePo> getInternalQueryDao() {
		return partyRoleQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
}
