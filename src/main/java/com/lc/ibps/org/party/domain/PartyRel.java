/*
 * Domain object for party relations, with a write DAO, a query DAO and both the "ibps.party" and
 * "ibps.party.short" cache names. Each of its three delete helpers first loads matching rows
 * through a named query, either "findByMainPidOrSubPid" or "findIdsByMSB", and then hands them to
 * deleteAll. deleteAll removes the rows one id at a time through the inherited delete.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyRelDao;
import com.lc.ibps.org.party.persistence.dao.PartyRelQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：参与者关系 领域类。MAIN_PID_ 为组织、岗位、角色或上级，SUB_PID_ 为员工，BIZ_ 为关系类型
 * </pre>
 */
@Service
public class PartyRel extends AbstractDomain<String, PartyRelPo> {

	private static final long serialVersionUID = 2870553270766145236L;

	private PartyRelDao partyRelDao;
	private PartyRelQueryDao partyRelQueryDao;

	@Autowired
	public void setPartyRelDao(PartyRelDao partyRelDao) {
		this.partyRelDao = partyRelDao;
	}

	@Autowired
	public void setPartyRelQueryDao(PartyRelQueryDao partyRelQueryDao) {
		this.partyRelQueryDao = partyRelQueryDao;
	}

	@Override
	public Class<PartyRelPo> getPoClass() {
		return PartyRelPo.class;
	}

	@Override
	protected IDao<String, PartyRelPo> getInternalDao() {
		return partyRelDao;
	}

	@Override
	protected IQueryDao<String, PartyRelPo> getInternalQueryDao() {
		return partyRelQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public String getShortCacheName() {
		return "ibps.party.short";
	}

	/**
	 * 删除主方为 mainPid 或从方为 subPid 的关系
	 */
	public void deleteByMainOrSubPid(String mainPid, String subPid) {
		// A row matches when either side matches, so it removes both the relations a party heads
		// and those it belongs to.
		deleteAll(partyRelQueryDao.findByKey("findByMainPidOrSubPid", b().a("mainPid", mainPid).a("subPid", subPid).p()));
	}

	/**
	 * 删除某类关系，mainPid 为空时删除 subPid 该类的全部关系
	 */
	public void deleteByMSB(String mainPid, String subPid, PartyRelType biz) {
		// A single mainPid is wrapped in a one-element list so this method and
		// deleteByMainAndSubPid can share the "findIdsByMSB" query. biz is passed as its key.
		deleteAll(partyRelQueryDao.findByKey("findIdsByMSB",
				b().a("mainPids", mainPid == null ? null : Arrays.asList(mainPid)).a("subPid", subPid).a("biz", biz.key()).p()));
	}

	/**
	 * 删除主方为 mainPids（逗号分隔）之一、从方为 subPid 的全部关系
	 */
	public void deleteByMainAndSubPid(String mainPids, String subPid) {
		// The comma list becomes the mainPids list, so "a,b" gives [a, b]. No biz parameter is
		// passed, so relations of every type between those parties and subPid match.
		deleteAll(partyRelQueryDao.findByKey("findIdsByMSB",
				b().a("mainPids", Arrays.asList(mainPids.split(","))).a("subPid", subPid).p()));
	}

	/**
	 * Each relation is deleted through the inherited delete(id), so each removal takes the
	 * framework's single-row delete path.
	 */
	private void deleteAll(List<PartyRelPo> rels) {
		for (PartyRelPo rel : rels) {
			delete(rel.getId());
		}
	}
}
