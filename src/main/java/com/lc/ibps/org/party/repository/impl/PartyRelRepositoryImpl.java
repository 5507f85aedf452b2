/*
 * Repository for party relation rows (PartyRelPo/PartyRel), built on AbstractRepository, which it
 * supplies with the PO class, the PartyRelQueryDao and the cache name. Its queries either go
 * straight to that DAO or run named statements through the inherited queryByKey/findByKey. The
 * role repository in this document calls findByMainPidOrSubPid to refuse deleting a role that
 * still takes part in a relation.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyRel;
import com.lc.ibps.org.party.persistence.dao.PartyRelQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.repository.PartyRelRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PartyRelRepositoryImpl extends AbstractRepository<String, PartyRelPo, PartyRel> implements PartyRelRepository {
	
	private PartyRelQueryDao partyRelQueryDao;

	@Autowired
	public void setPartyRelQueryDao(PartyRelQueryDao partyRelQueryDao) {
		this.partyRelQueryDao = partyRelQueryDao;
	}
	
	@Override
	public Class<PartyRelPo> getPoClass() {
		return PartyRelPo.class;
	}

	@Override
	protected IQueryDao<String, PartyRelPo> getQueryDao() {
		return partyRelQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// The same cache name, "ibps.party", is returned by the role repository in this document.
		return "ibps.party";
	}
	
	@Override
	public List<PartyRelPo> queryPositionRoleRel(String id, Page page) {
		// The page and the id travel on one filter, the form the inherited queryByKey takes,
		// together with both a full statement key and an id-only statement key.
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter("id", id);
		return queryByKey("findPositionRolesRelations", "findIdsPositionRolesRelations", queryFilter);
	}

	@Override
	public boolean isExistPosRelation(String id, String roleID, String type) {
		return partyRelQueryDao.isExistPosRelation(id, roleID, type);
	}

	@Override
	public PartyRelPo getByMainIdSubIdBiz(String mainPid, String subPid, PartyRelType biz) {
		// The DAO statement only locates the matching row. Its id is then read again through the
		// inherited get, and null is returned when no row matches. biz is passed by its key(), so
		// a null biz throws before any query runs.
		PartyRelPo partyRelPo=partyRelQueryDao.getByKey("getIdByMainIdSubIdBiz", b().a("mainPid", mainPid).a("subPid", subPid).a("biz", biz.key()).p());
		return BeanUtils.isEmpty(partyRelPo)?null: get(partyRelPo.getId());
	}

	@Override
	public boolean isOrgManager(String userId) {
		return partyRelQueryDao.isOrgManager(userId);
	}
	
	@Override
	public List<PartyRelPo> findByMainPidOrSubPid(String mainPid, String subPid) {
		// The role repository's canDelete passes the same role id as both arguments and refuses
		// deletion when this returns anything.
		return findByKey("findByMainPidOrSubPid", "findIdsByMainPidOrSubPid", b().a("mainPid", mainPid).a("subPid", subPid).p());
	}
	
}
