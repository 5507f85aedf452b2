package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyPositionDao;
import com.lc.ibps.org.party.persistence.dao.PartyPositionQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：岗位 领域类（基础数据同步新增、更新岗位）
 * </pre>
 */
@Service
public class PartyPosition extends AbstractDomain<String, PartyPositionPo> {

	private static final long serialVersionUID = 4712260395176830142L;

	private PartyPositionDao partyPositionDao;
	private PartyPositionQueryDao partyPositionQueryDao;

	@Autowired
	public void setPartyPositionDao(PartyPositionDao partyPositionDao) {
		this.partyPositionDao = partyPositionDao;
	}

	@Autowired
	public void setPartyPositionQueryDao(PartyPositionQueryDao partyPositionQueryDao) {
		this.partyPositionQueryDao = partyPositionQueryDao;
	}

	@Override
	public Class<PartyPositionPo> getPoClass() {
		return PartyPositionPo.class;
	}

	@Override
	protected IDao<String, PartyPositionPo> getInternalDao() {
		return partyPositionDao;
	}

	@Override
	protected IQueryDao<String, PartyPositionPo> getInternalQueryDao() {
		return partyPositionQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
}
