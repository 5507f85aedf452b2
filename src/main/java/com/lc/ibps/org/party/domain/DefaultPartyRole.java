/*
 * Read-only role model for the domain framework: it supplies the persistent class, a query DAO and
 * a cache name, and overrides no write DAO. The framework's inherited lookups read through
 * DefaultPartyRoleQueryDao and cache under "ibps.party", the same cache name that PartyAttrValue,
 * PartyEntity, PartyPosition, PartyRel, PartyRole, PartyUnique and PartyUser return.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：角色对外模型 领域类（只读，供资源库作领域类型）
 * </pre>
 */
@Service
public class DefaultPartyRole extends AbstractDomain<String, DefaultPartyRolePo> {

	private static final long serialVersionUID = 6338520741009265413L;

	/**
	 * Injected by Spring through the setter below; it is the only data source this domain class
	 * exposes.
	 */
	private DefaultPartyRoleQueryDao defaultPartyRoleQueryDao;

	@Autowired
	public void setDefaultPartyRoleQueryDao(DefaultPartyRoleQueryDao defaultPartyRoleQueryDao) {
		this.defaultPartyRoleQueryDao = defaultPartyRoleQueryDao;
	}

	@Override
	public Class<DefaultPartyRolePo> getPoClass() {
		return DefaultPartyRolePo.class;
	}

	@Override
	protected IQueryDao<String, DefaultPartyRolePo> getInternalQueryDao() {
		return defaultPartyRoleQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
}
