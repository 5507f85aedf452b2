/*
 * Answers position lookups for the party model through two setter-injected repositories. The
 * entity methods mirror the organization service: getById and findByParentId underpin the
 * recursive descendant search and the with-self variants, and the alias variants resolve the alias
 * first. A second set returns text instead of entities, using the row's toJsonString for single
 * rows and JacksonUtil JSON or List.toString for lists, and null when nothing is found.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.api.org.service.IPartyPositionService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 岗位模型
 */
@Service("partyPositionService")
public class DefaultPartyPositionService implements IPartyPositionService {

	private PartyPositionRepository partyPositionRepository;

	private PartyUserRepository partyUserRepository;

	@Autowired
	public void setPartyPositionRepository(PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}

	@Autowired
	public void setPartyUserRepository(PartyUserRepository partyUserRepository) {
		this.partyUserRepository = partyUserRepository;
	}

	@Override
	public PartyEntity getById(String posId) {
		return partyPositionRepository.get(posId);
	}

	@Override
	public PartyEntity getByAlias(String alias) {
		return partyPositionRepository.getByAlias(alias);
	}

	/**
	 * Copies position rows into List<PartyEntity>; null or empty input gives the immutable
	 * Collections.emptyList(), so callers must not add to it.
	 */
	private List<PartyEntity> cast2Pos(List<PartyPositionPo> poses) {
		if (BeanUtils.isEmpty(poses)) {
			return Collections.emptyList();
		}

		List<PartyEntity> res = new ArrayList<PartyEntity>();
		for (PartyPositionPo pos : poses) {
			res.add(pos);
		}

		return res;
	}

	@Override
	public List<PartyEntity> findAll() {
		List<PartyPositionPo> poses = partyPositionRepository.findAll();
		return this.cast2Pos(poses);
	}

	@Override
	public List<PartyEntity> queryByParentId(String parentId, Page page) {
		List<PartyPositionPo> poses = partyPositionRepository.queryByParentId(parentId, page);
		return this.cast2Pos(poses);
	}

	@Override
	public List<PartyEntity> findByParentId(String parentId) {
		List<PartyPositionPo> poses = partyPositionRepository.findByParentId(parentId);
		return this.cast2Pos(poses);
	}

	/**
	 * Returns every descendant but not the node itself, children before grandchildren: for A with
	 * children B and C, and D under B, the result is [B, C, D].
	 */
	@Override
	public List<PartyEntity> findSubByParentId(String parentId) {
		List<PartyEntity> res = new ArrayList<PartyEntity>();
		List<PartyEntity> poses = this.findByParentId(parentId);

		if (null != poses) {
			res.addAll(poses);
			this.sub(res, poses);
		}

		return res;
	}

	/**
	 * 递归获取子节点。
	 * @param res
	 * @param poses
	 */
	private void sub(List<PartyEntity> res, List<PartyEntity> poses) {
		// Issues one findByParentId query for each visited position and stops only at positions
		// without children, so parent links must not form a cycle.
		for (PartyEntity entity : poses) {
			List<PartyEntity> tmp = this.findByParentId(entity.getId());
			if (null != tmp) {
				res.addAll(tmp);
				this.sub(res, tmp);
			}
		}
	}

	/**
	 * The position itself comes first when found, followed by its direct children only.
	 */
	@Override
	public List<PartyEntity> findWithSelfByParentId(String parentId) {
		List<PartyEntity> res = new ArrayList<PartyEntity>();
		PartyEntity _entity = this.getById(parentId);
		if (null != _entity) {
			res.add(_entity);
		}

		List<PartyEntity> _res = this.findByParentId(parentId);
		if (null != _res) {
			res.addAll(_res);
		}
		return res;
	}

	/**
	 * The position itself, when found, followed by all descendants from findSubByParentId.
	 */
	@Override
	public List<PartyEntity> findSubWithSelfByParentId(String parentId) {
		List<PartyEntity> res = new ArrayList<PartyEntity>();
		PartyEntity _entity = this.getById(parentId);
		if (null != _entity) {
			res.add(_entity);
		}

		List<PartyEntity> _res = this.findSubByParentId(parentId);
		if (null != _res) {
			res.addAll(_res);
		}
		return res;
	}

	/**
	 * An unknown alias gives null, whereas a known alias without children gives an empty list.
	 */
	@Override
	public List<PartyEntity> queryByAlias(String alias, Page page) {
		PartyEntity entity = this.getByAlias(alias);
		if (null == entity){
			return null;
		}
		return this.queryByParentId(entity.getId(), page);
	}

	@Override
	public List<PartyEntity> findByAlias(String alias) {
		PartyEntity entity = this.getByAlias(alias);
		if (null == entity){
			return null;
		}
		return this.findByParentId(entity.getId());
	}

	@Override
	public List<PartyEntity> findSubByAlias(String alias) {
		PartyEntity entity = this.getByAlias(alias);
		if (null == entity){
			return null;
		}
		return this.findSubByParentId(entity.getId());
	}

	@Override
	public List<PartyEntity> findWithSelfByAlias(String alias) {
		PartyEntity entity = this.getByAlias(alias);
		if (null == entity){
			return null;
		}
		return this.findWithSelfByParentId(entity.getId());
	}

	@Override
	public List<PartyEntity> findSubWithSelfByAlias(String alias) {
		PartyEntity entity = this.getByAlias(alias);
		if (null == entity){
			return null;
		}
		return this.findSubWithSelfByParentId(entity.getId());
	}

	@Override
	public List<PartyEntity> getByUserRelation(String account, String relTypeKey) {
		throw new OrgException("该接口未实现！");
	}

	@Override
	public List<PartyEntity> getByUserAccount(String account) {
		throw new OrgException("该接口未实现！");
	}
	/**
	 * Entity form of the user's positions; findByUserId returns the same repository rows as JSON
	 * text.
	 */
	@Override
	public List<PartyEntity> getByUserId(String userId) {
		List<PartyPositionPo> poses = partyPositionRepository.findByUserId(userId);
		return this.cast2Pos(poses);
	}

	@Override
	public List<PartyEntity> findByPosRel(String alias, String relTypeKey, String relPartyName) {
		throw new OrgException("该接口未实现！");
	}

	/**
	 * Returns whatever row the repository gives, null included, without conversion.
	 */
	@Override
	public PartyEntity findMainPostByUserId(String userId) {
		return partyPositionRepository.findMainPostByUserId(userId);
	}

	/**
	 * Serializes the found row with its own toJsonString; a missing row gives null.
	 */
	@Override
	public String get(String posid) {
		PartyPositionPo po = partyPositionRepository.get(posid);
		return BeanUtils.isEmpty(po)? null : po.toJsonString();
	}

	@Override
	public String getByAliasJson(String alias) {
		PartyPositionPo po = partyPositionRepository.getByAlias(alias);
		return BeanUtils.isEmpty(po)? null : po.toJsonString();
	}

	/**
	 * The text comes from List.toString, the elements' toString results in brackets, not from
	 * JacksonUtil as in findAllJson; an empty result gives null.
	 */
	@Override
	public String query(QueryFilter queryFilter) {
		List<PartyPositionPo> pos = partyPositionRepository.query(queryFilter);
		return BeanUtils.isEmpty(pos) ? null : pos.toString();
	}

	@Override
	public String findAllJson() {
		List<PartyPositionPo> pos = partyPositionRepository.findAll();
		return BeanUtils.isEmpty(pos) ? null : JacksonUtil.toJsonString(pos);
	}

	@Override
	public String findByIds(String[] ids) {
		// Arrays.asList wraps the array without copying, and a null array throws
		// NullPointerException before the repository is reached.
		List<PartyPositionPo> pos = partyPositionRepository.findByIds(Arrays.asList(ids));
		return BeanUtils.isEmpty(pos) ? null : JacksonUtil.toJsonString(pos);
	}

	/**
	 * The mainPost and principal strings are turned into PartyRelType constants by
	 * PartyRelType.get before the paged query; the page of rows is rendered with List.toString.
	 */
	@Override
	public String queryWithOrgByIds(List<String> ids, String subPid, String mainPost, String principal, Page page) {
		PartyRelType mp = PartyRelType.get(mainPost);
		PartyRelType p = PartyRelType.get(principal);
		List<PartyPositionPo> pos = partyPositionRepository.queryWithOrgByIds(ids, subPid,mp,p,page);
		return BeanUtils.isEmpty(pos) ? null : pos.toString();
	}

	/**
	 * Unpaged counterpart of queryWithOrgByIds, rendering the rows as JSON instead of with
	 * List.toString.
	 */
	@Override
	public String findWithOrgByIds(List<String> ids, String subPid, String mainPost, String principal) {
		PartyRelType mp = PartyRelType.get(mainPost);
		PartyRelType p = PartyRelType.get(principal);
		List<PartyPositionPo> pos = partyPositionRepository.queryWithOrgByIds(ids, subPid,mp,p);
		return BeanUtils.isEmpty(pos) ? null : JacksonUtil.toJsonString(pos);
	}


	/**
	 * These three filter queries return List.toString text, or null when the filter matches no
	 * rows.
	 */
	public String queryWithLevelByOrgId(QueryFilter queryFilter){
		List<PartyPositionPo> pos =partyPositionRepository.queryWithLevelByOrgId(queryFilter);
		return BeanUtils.isEmpty(pos) ? null : pos.toString();
	}

	public String queryOrgIsNull(QueryFilter queryFilter){
		List<PartyPositionPo> pos =partyPositionRepository.queryOrgIsNull(queryFilter);
		return BeanUtils.isEmpty(pos) ? null : pos.toString();
	}

	public String queryWithOrg(QueryFilter queryFilter){
		List<PartyPositionPo> pos =partyPositionRepository.queryWithOrg(queryFilter);
		return BeanUtils.isEmpty(pos) ? null : pos.toString();
	}

    /**
     * JSON text of the same row that findMainPostByUserId returns as an entity, or null.
     */
    public String getMainPostByUserId(String userId){
		PartyPositionPo po =partyPositionRepository.findMainPostByUserId(userId);
		return BeanUtils.isEmpty(po) ? null : po.toJsonString();
	}


	/**
	 * The account is resolved to a user and its getUserId value is used: an unknown account gives
	 * "[]", but a known account with no positions gives null from findByUserId.
	 */
	@Override
	public String findByUserAccount(String account) {

		PartyUserPo user = partyUserRepository.getByAccount(account);

		return BeanUtils.isEmpty(user) ? "[]" : this.findByUserId(user.getUserId());
	}

	@Override
	public String findByUserId(String userId) {
		List<PartyPositionPo> poses = partyPositionRepository.findByUserId(userId);

		return BeanUtils.isEmpty(poses) ? null : JacksonUtil.toJsonString(poses);
	}

	/**
	 * JSON text of the direct child positions, or null when there are none, unlike findByParentId,
	 * which returns an empty list.
	 */
	@Override
	public String findByParentIdJson(String parentId) {
		List<PartyPositionPo> poses = partyPositionRepository.findByParentId(parentId);
		return BeanUtils.isEmpty(poses) ? null : JacksonUtil.toJsonString(poses);
	}
}
