/*
 * Answers organization lookups for the party model, returning PartyEntity views of rows read
 * through three repositories that Spring injects by setter. Tree queries build on getById and
 * findByParentId: the alias variants resolve the alias through the organization repository first,
 * and the descendant variants walk the tree with one child query per node. Parent, child, relation
 * and user lookups instead go through the party entity repository with the ORG party type, passing
 * their arguments to PartyParamsValidator before any query. Most repository lists are copied into
 * List<PartyEntity> by small helpers that turn null or empty input into an immutable empty list.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 组织模型
 */
@Service("partyOrgService")
public class DefaultPartyOrgService implements IPartyOrgService {

	/**
	 * 参与者类型
	 */
	private static final String partyType = PartyType.ORG.getValue();

	private PartyOrgRepository partyOrgRepository;

	private PartyEntityRepository partyEntityRepository;

	private DefaultPartyUserRepository defaultUserRepository;

	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Autowired
	public void setDefaultUserRepository(DefaultPartyUserRepository defaultUserRepository) {
		this.defaultUserRepository = defaultUserRepository;
	}

	@Override
	public PartyEntity getById(String orgId) {
		return partyOrgRepository.get(orgId);
	}

	@Override
	public PartyEntity getByAlias(String alias) {
		return partyOrgRepository.getByAlias(alias);
	}

	/**
	 * Copies the rows into a List<PartyEntity>, needed because a List<PartyOrgPo> cannot be
	 * returned as one; for null or empty input it returns the shared immutable
	 * Collections.emptyList(), so callers must not add to an empty result.
	 */
	private List<PartyEntity> cast2Org(List<PartyOrgPo> orgs) {
		if (BeanUtils.isEmpty(orgs)) {
			return Collections.emptyList();
		}

		List<PartyEntity> res = new ArrayList<PartyEntity>();
		for (PartyOrgPo org : orgs) {
			res.add(org);
		}

		return res;
	}

	@Override
	public List<PartyEntity> findAll() {
		List<PartyOrgPo> orgs = partyOrgRepository.findAll();
		return this.cast2Org(orgs);
	}

	@Override
	public List<PartyEntity> queryByParentId(String parentId, Page page) {
		List<PartyOrgPo> orgs = partyOrgRepository.queryByParentId(parentId, page);
		return this.cast2Org(orgs);
	}

	@Override
	public List<PartyEntity> findByParentId(String parentId) {
		List<PartyOrgPo> orgs = partyOrgRepository.findByParentId(parentId);
		return this.cast2Org(orgs);
	}

	/**
	 * Collects every descendant of parentId but not the node itself: direct children come first,
	 * then sub appends each child's subtree in turn. For A with children B and C, where B has
	 * child D, the result is [B, C, D].
	 */
	@Override
	public List<PartyEntity> findSubByParentId(String parentId) {
		List<PartyEntity> res = new ArrayList<PartyEntity>();
		List<PartyEntity> orgs = this.findByParentId(parentId);

		if (null != orgs) {
			res.addAll(orgs);
			this.sub(res, orgs);
		}

		return res;
	}

	/**
	 * Appends the children of each entity and then recurses into them, issuing one findByParentId
	 * query per visited node; the recursion ends only at nodes with no children, so it relies on
	 * parent links being free of cycles.
	 */
	private void sub(List<PartyEntity> res, List<PartyEntity> orgs) {
		for (PartyEntity entity : orgs) {
			List<PartyEntity> tmp = this.findByParentId(entity.getId());
			if (null != tmp) {
				res.addAll(tmp);
				this.sub(res, tmp);
			}
		}
	}

	/**
	 * Puts the parent itself first when getById finds it, then only its direct children; an
	 * unknown parentId yields just the children, possibly an empty list.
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
	 * Same as findWithSelfByParentId but followed by the full subtree from findSubByParentId, so
	 * the list starts with the node and then holds all its descendants.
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
	 * An alias that matches no organization gives null, while a known alias with no children gives
	 * an empty list; callers must handle both.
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

	/**
	 * 获取参与者直接父(上级)参与者<br>
	 * @param alias
	 * @return
	 */
	@Override
	public PartyEntity getDirectParent(String alias) {

		PartyParamsValidator.paramValidateObject(alias, "组织别名为空");

		// Looks the alias up among party entities of the ORG type, unlike getByAlias, which reads
		// the organization repository.
		PartyEntity self = partyEntityRepository.getByAliasPartyType(alias, partyType);

		if (BeanUtils.isEmpty(self)) {
			return null;
		}

		String parentId = self.getParentId();
		// A root organization with no parent id yields null.
		if (!StringUtil.isNotEmpty(parentId)) {
			return null;
		}

		return partyEntityRepository.getByIdPartyType(parentId, partyType);
	}

	/**
	 * 获取指定参与者的所有父(上级)参与者，按从下到上排列（直接父放结果集的第一位）<br>
	 * @param alias
	 * @return
	 */
	@Override
	public List<PartyEntity> findParents(String alias) {

		PartyParamsValidator.paramValidateObject(alias, "组织别名为空");

		PartyEntity self = partyEntityRepository.getByAliasPartyType(alias, partyType);

		if (BeanUtils.isEmpty(self)) {
			return Collections.emptyList();
		}

		List<PartyEntity> list = new ArrayList<PartyEntity>();
		String entityId = null;

		// Climbs one parent at a time and appends each, so the direct parent is first: for D under
		// B under A the result is [B, A]. The walk stops at an entity with an empty parent id or
		// at a parent id with no ORG entity, and relies on the parent chain having no cycle.
		while (StringUtil.isNotEmpty(entityId = self.getParentId())) {
			self = partyEntityRepository.getByIdPartyType(entityId, partyType);
			if (BeanUtils.isEmpty(self)) {
				break;
			}
			list.add(self);
		}

		return list;
	}

	/**
	 * 获取指定参与者的所有子(下级)参与者<br>
	 * @param alias
	 * @param descendants 是否获取所有下级参与者
	 * @return
	 */
	@Override
	public List<PartyEntity> findChildren(String alias, boolean descendants) {

		PartyParamsValidator.paramValidateObject(alias, "参与者别名为空");

		PartyEntity entity = partyEntityRepository.getByAliasPartyType(alias, partyType);

		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}

		List<PartyEntityPo> list = null;

		//含子节点
		if (descendants) {
			// With descendants set, the children come from one query on the entity's path instead
			// of walking parent ids; otherwise only direct children of the ORG type are read.
			list = partyEntityRepository.findByPathPartyType(entity.getPath(), partyType);
			return this.cast2Entiy(list);
		}

		//不含子节点
		list = partyEntityRepository.findByParentIdPartyType(entity.getId(), partyType);
		return this.cast2Entiy(list);
	}
	
	@Override
	public List<PartyEntity> findByOrgRelation(String alias, String partyRelType, String relPartyName, int relLevel, boolean isRecursion){
		
		PartyParamsValidator.paramValidateObject(alias, "参与者别名为空");
		PartyParamsValidator.partyRelTypeValidate(partyRelType);
		PartyParamsValidator.partyRelTypeNameValidate(relPartyName);
		PartyParamsValidator.partyRelLevelValidate(relLevel);
		
		PartyEntity entity = partyEntityRepository.getByAliasPartyType(alias, partyType);
		PartyRelType relType = PartyRelType.get(partyRelType);
		
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}
		
		List<PartyEntityPo> list = new ArrayList<PartyEntityPo>();
		
		//是否递归任意层级关系
		if (isRecursion) {
			List<PartyEntityPo> entitys = null;
			// relPartyName picks the direction: when it equals the relation type's current name
			// the entity is on the current side of each relation, otherwise on the related side.
			// In recursive mode only the end points of each relation chain are collected, and
			// these queries pass null instead of the ORG type.
			if (relPartyName.equals(relType.currentName())) {
				entitys = partyEntityRepository.findByCurrEntityIdRelType(entity.getId(), null, relType.key());
				this.findByPartyRelRecursion(entitys, true, entity.getId(), null, relType.key(), list);
			} else {
				entitys = partyEntityRepository.findByRelEntityIdRelType(entity.getId(), null, relType.key());
				this.findByPartyRelRecursion(entitys, false, entity.getId(), null, relType.key(), list);
			}
		} else {
			// Without recursion, only entities exactly relLevel relation steps away are returned.
			this.findByPartyRelLevel(entity.getId(), null, relType, relPartyName, relLevel, list);
		}
		
		return this.cast2Entiy(list);
	}
	
	/**
	 * 获取当前用户指定关系级别的所有父(上级)参与者/子(下级)参与者
	 * @param id				参与者id
	 * @param relType			关系类型<br/>
	 * @param relPartyName		current当前参与者		rel关系参与者
	 * @param relLevel			级别
	 * @param list				返回查询到的所有数据
	 */
	private void findByPartyRelLevel(String id, String partyType, PartyRelType relType, String relPartyName, int relLevel, List<PartyEntityPo> list) {
	
		// At relLevel 1 or below the related entities found here are added; above that each of
		// them is expanded with relLevel reduced by one and is not added itself. For A related to
		// B and C, and B related to D, level 2 from A yields [D]. Nested calls pass null as the
		// party type, which here is a parameter shadowing the static field.
		List<PartyEntityPo> entitys = null;
		
		if (relPartyName.equals(relType.currentName())) {
			entitys = partyEntityRepository.findByCurrEntityIdRelType(id, partyType, relType.key());
		} else {
			entitys = partyEntityRepository.findByRelEntityIdRelType(id, partyType, relType.key());
		}
		
		if (relLevel <= 1) {
			list.addAll(entitys);
		} else {
			for (PartyEntityPo entity : entitys) {
				this.findByPartyRelLevel(entity.getId(), null, relType, relPartyName,relLevel - 1, list);
			}
		}
	}

	
	/**
	 * 递归查询关系
	 * 
	 * @param 	relEntityList
	 * @param 	party1  	true为currentParty,false为relParty
	 * @param 	id			初始用户id
	 * @param 	list		返回查询到的所有数据
	 */
	private void findByPartyRelRecursion(List<PartyEntityPo> relEntityList, boolean party1,
										 String id, String partyType, String key, List<PartyEntityPo> list){
		// For each entity, looks for the next relation in the same direction; an entity with none
		// is a chain end and is added, while one with further relations is replaced by the results
		// of its own recursion. For A related to B and D, and B related to C, starting from [B, D]
		// gives [C, D]. Relation chains must not loop back.
		for (PartyEntityPo e : relEntityList) {
			List<PartyEntityPo> entitys = null;
			if (party1) {
				entitys = partyEntityRepository.findByCurrEntityIdRelType(e.getId(), partyType, key);
			} else {
				entitys = partyEntityRepository.findByRelEntityIdRelType(e.getId(), partyType, key);
			}
			
			if (entitys.size() == 0) {
				list.add(e);
			} else {
				this.findByPartyRelRecursion(entitys, party1, e.getId(), partyType, key, list);
			}
		}
		
	}
	
	/**
	 * 获取指定用户相应关系下的参与者 <br>
	 * @param account
	 * @return list
	 */
	@Override
	public List<PartyEntity> findByUserRelation(String account, String partyRelType){
	
		PartyParamsValidator.paramValidateObject(account, "用户账号为空");
		PartyParamsValidator.partyRelTypeValidate(partyRelType);
		
		List<PartyEntityPo> entitys = null;
		
		// The account is resolved to a user first; an unknown account gives an empty list, not
		// null.
		DefaultPartyUserPo user = defaultUserRepository.getByAccount(account);
		if (BeanUtils.isEmpty(user)) {
			return Collections.emptyList();
		}
		
		// The user's id sits on the related side of the relation, and partyRelType is passed as
		// given, as the relation key.
		entitys = partyEntityRepository.findByRelEntityIdRelType(user.getId(), partyType, partyRelType);
		
		return this.cast2Entiy(entitys);
	}
	
	/**
	 * 获取指定用户相应关系下的参与者 <br>
	 * @param userId
	 * @return list
	 */
	@Override
	public List<PartyEntity> findByUserIdRelation(String userId, String partyRelType){
	
		PartyParamsValidator.paramValidateObject(userId, "用户ID为空");
		PartyParamsValidator.partyRelTypeValidate(partyRelType);
		
		// Same query as findByUserRelation, without the account lookup.
		List<PartyEntityPo> entitys = partyEntityRepository.findByRelEntityIdRelType(userId, partyType, partyRelType);
		
		return this.cast2Entiy(entitys);
	}
	
	/***
	 * 通过属性key,value参数,获取参与者
	 * @param key
	 * @param value
	 * @return
	 */
	@Override
	public List<PartyEntity> findByAttrKeyValue(String key, Object value) {
		
		PartyParamsValidator.paramValidateObject(key, "属性key为空");
		PartyParamsValidator.paramValidateObject(value, "属性值为空");
		
		List<PartyEntityPo> entitys = null;
		
		entitys = partyEntityRepository.findByAttrKeyValue(key, value);
	
		return this.cast2Entiy(entitys);
	}
	/**
	 * 根据用户名获取参与者
	 */
	@Override
	public List<PartyEntity> findByUserAccount(String account) {
		
		PartyParamsValidator.paramValidateObject(account, "用户名为空");
		
		List<PartyEntityPo> entitys = null;
		
		// When no party entities match the account, the organization repository is asked instead,
		// so the result may come from either source.
		entitys = partyEntityRepository.findByUserAccount(account);
		
		if (BeanUtils.isEmpty(entitys)) {
			List<PartyOrgPo> orgs = partyOrgRepository.findByUserAccount(account);
			return castOrg2Entiy(orgs);
		}
		
		return this.cast2Entiy(entitys);
	}
	
	@Override
	public List<PartyEntity> findByUserId(String userId) {
		
		PartyParamsValidator.paramValidateObject(userId, "用户id为空");
		
		List<PartyOrgPo> orgs = partyOrgRepository.findByUserId(userId);
		
		return castOrg2Entiy(orgs);
	}
	
	@Override
	public List<PartyEntity> findByOrgRel(String alias, String relTypeKey, String relPartyName) {
		throw new OrgException("该接口未实现！");
	}

	/**
	 * 转换为参与者
	 * @param entitys
	 * @return
	 */
	private List<PartyEntity> cast2Entiy(List<PartyEntityPo> entitys) {
		
		// Copies PartyEntityPo rows into List<PartyEntity> the same way cast2Org does for
		// organization rows, with the immutable empty list for null or empty input.
		if (BeanUtils.isEmpty(entitys)) {
			return Collections.emptyList();
		}
		
		List<PartyEntity> res = new ArrayList<>();
		
		for (PartyEntityPo entity : entitys) {
			res.add(entity);
		}
		
		return res;
	}
	
	/**
	 * 转换为参与者
	 * @param orgs
	 * @return
	 */
	private List<PartyEntity> castOrg2Entiy(List<PartyOrgPo> orgs) {
		
		if (BeanUtils.isEmpty(orgs)) {
			return Collections.emptyList();
		}
		
		List<PartyEntity> res = new ArrayList<>();
		
		for (PartyOrgPo entity : orgs) {
			res.add(entity);
		}
		
		return res;
	}

	@Override
	public void canDelete(String[] aryIds) {
		partyOrgRepository.canDelete(aryIds);
	}
}
