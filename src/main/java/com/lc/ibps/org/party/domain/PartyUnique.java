/*
 * Domain object for a party's unique values. It gives the framework a write DAO and a query DAO
 * over PartyUniquePo, so inherited CRUD keeps these rows, and it caches them under the shared
 * "ibps.party" name. It adds no behaviour of its own beyond what the inherited methods do.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyUniqueDao;
import com.lc.ibps.org.party.persistence.dao.PartyUniqueQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：参与者唯一值 领域类，一行记下一个员工的账号、邮箱、手机等须唯一的值，主键与员工相同
 * </pre>
 */
@Service
public class PartyUnique extends AbstractDomain<String, PartyUniquePo> {

	private static final long serialVersionUID = -6395526188216180467L;

	private PartyUniqueDao partyUniqueDao;
	private PartyUniqueQueryDao partyUniqueQueryDao;

	@Autowired
	public void setPartyUniqueDao(PartyUniqueDao partyUniqueDao) {
		this.partyUniqueDao = partyUniqueDao;
	}

	@Autowired
	public void setPartyUniqueQueryDao(PartyUniqueQueryDao partyUniqueQueryDao) {
		this.partyUniqueQueryDao = partyUniqueQueryDao;
	}

	@Override
	public Class<PartyUniquePo> getPoClass() {
		return PartyUniquePo.class;
	}

	@Override
	protected IDao<String, PartyUniquePo> getInternalDao() {
		// The write DAO used by the inherited create, update and delete for unique-value rows.
		return partyUniqueDao;
	}

	@Override
	protected IQueryDao<String, PartyUniquePo> getInternalQueryDao() {
		return partyUniqueQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
}
