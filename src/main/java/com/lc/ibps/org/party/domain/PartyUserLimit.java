/*
 * Deletes user-limit records by account and connects the user-limit DAOs to the inherited domain
 * base as a Spring service. The autowired setters fill two fields. The private accessor methods
 * return those fields both to the base-class DAO hooks and to deleteByAccount.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserLimitDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserLimitQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：用户限制信息 领域类
 * </pre>
 * 
 */
@Service
public class PartyUserLimit extends AbstractDomain<String, PartyUserLimitPo> {
	private static final long serialVersionUID = 7531390041888018153L;

	private PartyUserLimitDao partyUserLimitDao;

	private PartyUserLimitQueryDao partyUserLimitQueryDao;

	@Autowired
	public void setPartyUserLimitDao(PartyUserLimitDao partyUserLimitDao) {
		this.partyUserLimitDao = partyUserLimitDao;
	}

	@Autowired
	public void setPartyUserLimitQueryDao(PartyUserLimitQueryDao partyUserLimitQueryDao) {
		this.partyUserLimitQueryDao = partyUserLimitQueryDao;
	}

	private PartyUserLimitDao partyUserLimitDao() {
		return this.partyUserLimitDao;
	}

	private PartyUserLimitQueryDao partyUserLimitQueryDao() {
		return this.partyUserLimitQueryDao;
	}

	@Override
	protected void init() {
	}

	@Override
	public Class<PartyUserLimitPo> getPoClass() {
		return PartyUserLimitPo.class;
	}

	/**
	 * get internal dao
	 * 
	 */
	@Override
	protected IDao<String, PartyUserLimitPo> getInternalDao() {
		return partyUserLimitDao();
	}

	/**
	 * get query dao
	 * 
	 */
	@Override
	protected IQueryDao<String, PartyUserLimitPo> getInternalQueryDao() {
		return partyUserLimitQueryDao();
	}

	@Override
	public String getInternalCacheName() {
		// PartyUserGroup and PartyUserRole return this same cache name.
		return "ibps.party";
	}

	public void deleteByAccount(String account) {
		// The matching records come from the findIdsByAccount named query and are removed one at a
		// time by id through the inherited delete.
		List<PartyUserLimitPo> partyUserLimitPos = partyUserLimitQueryDao().findByKey("findIdsByAccount", account);
		// A null or empty result skips the loop, so an account with no limit records leaves
		// everything unchanged.
		if (BeanUtils.isNotEmpty(partyUserLimitPos)) {
			for (PartyUserLimitPo partyUserLimitPo : partyUserLimitPos) {
				this.delete(partyUserLimitPo.getId());
			}
		}
	}

}
