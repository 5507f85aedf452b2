/*
 * Removes user-group link records and connects the user-group DAOs to the inherited domain base as
 * a Spring service. Each delete method first finds the matching records and then passes each
 * record's id to the inherited delete. A single user-and-group pair is found through the
 * repository, and a whole group or a whole user is found through named queries on the query DAO.
 * The three collaborators arrive through autowired setters, so they stay null until Spring injects
 * them.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserGroupDao;
import com.lc.ibps.org.party.persistence.dao.PartyUserGroupQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户组领域类。
 */
@Service
public class PartyUserGroup extends AbstractDomain<String, PartyUserGroupPo> {
	private static final long serialVersionUID = -8184354071355396520L;

	private PartyUserGroupDao partyUserGroupDao;

	private PartyUserGroupQueryDao partyUserGroupQueryDao;

	/**
	 * Only deleteByUGId uses the repository, for its single-pair lookup; the other delete methods
	 * go through the query DAO.
	 */
	private PartyUserGroupRepository partyUserGroupRepository;

	@Autowired
	public void setPartyUserGroupDao(PartyUserGroupDao partyUserGroupDao) {
		this.partyUserGroupDao = partyUserGroupDao;
	}

	@Autowired
	public void setPartyUserGroupQueryDao(PartyUserGroupQueryDao partyUserGroupQueryDao) {
		this.partyUserGroupQueryDao = partyUserGroupQueryDao;
	}

	@Autowired
	public void setPartyUserGroupRepository(PartyUserGroupRepository partyUserGroupRepository) {
		this.partyUserGroupRepository = partyUserGroupRepository;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<PartyUserGroupPo> getPoClass() {
		return PartyUserGroupPo.class;
	}

	/**
	 * get query dao
	 * 
	 */
	@Override
	protected IQueryDao<String, PartyUserGroupPo> getInternalQueryDao() {
		return this.partyUserGroupQueryDao;
	}

	/**
	 * get internal dao
	 * 
	 */
	@Override
	protected IDao<String, PartyUserGroupPo> getInternalDao() {
		return this.partyUserGroupDao;
	}

	@Override
	public String getInternalCacheName() {
		// PartyUserLimit and PartyUserRole return this same cache name.
		return "ibps.party";
	}

	@Override
	public String getShortCacheName() {
		return "ibps.party.short";
	}

	/**
	 * 不记录更新日志。
	 */
	@Override
	public boolean isUpdateLogOpenning() {
		return false;
	}

	/**
	 * 根据用户Id和组Id删除数据
	 * 
	 * @param userId
	 * @param groupId
	 */
	public void deleteByUGId(String userId, String groupId) {
		PartyUserGroupPo po = partyUserGroupRepository.getByUGId(userId, groupId);
		// When no link exists for the pair, the method returns quietly and deletes nothing.
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		this.delete(po.getId());
	}

	/**
	 * 根据组Id删除数据
	 * 
	 * @param groupId
	 */
	public void deleteByGroupId(String groupId) {
		// The findIdsByGroupId named query supplies the records, and each one is deleted
		// separately by id through the inherited delete.
		List<PartyUserGroupPo> partyUserGroupPos = partyUserGroupQueryDao.findByKey("findIdsByGroupId", groupId);
		for (PartyUserGroupPo p : partyUserGroupPos) {
			this.delete(p.getId());
		}
	}

	/**
	 * 删除该组下不在{@code ugIds}中的UGID
	 * 
	 * @param groupId
	 * @param ugIds
	 */
	public void deleteByGroupIdNotIds(String groupId, List<String> ugIds) {
		List<PartyUserGroupPo> partyUserGroupPos = partyUserGroupQueryDao.findByKey("findIdsByGroupId", groupId);
		for (PartyUserGroupPo p : partyUserGroupPos) {
			// Links whose id appears in ugIds are kept and the rest are deleted. For example,
			// group links a, b, c with ugIds [a, c] deletes only b, and an empty ugIds deletes all
			// three. ugIds must not be null, because contains is called on it.
			if (!ugIds.contains(p.getId())) {
				this.delete(p.getId());
			}
		}
	}

	/**
	 * 根据UserId删除数据
	 * 
	 * @param userId
	 */
	public void deleteByUserId(String userId) {
		// Every link of the user, across all groups, is removed with one delete call per record.
		List<PartyUserGroupPo> partyUserGroupPos = partyUserGroupQueryDao.findByKey("findIdsByUserId", userId);
		for (PartyUserGroupPo p : partyUserGroupPos) {
			this.delete(p.getId());
		}
	}

}
