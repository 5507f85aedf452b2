/*
 * Repository for party roles that, besides plain lookups, works out which roles a user, position
 * or org holds. Roles configured on a position or org are gathered by climbing the party entity
 * tree through parent ids. A user's roles join those derived from their positions, the positions'
 * orgs and their own group with roles assigned to them directly. The lists built per user,
 * position or org mark a role deletable only when it was chosen directly, and label its source
 * "自有", "其他" or both. canDelete checks a batch of role ids against each kind of link and throws on
 * the first one still in use.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.dao.PartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PartyRoleRepositoryImpl extends AbstractRepository<String, PartyRolePo, PartyRole> implements PartyRoleRepository {
	
	/**
	 * PartyRoleQueryDao runs the named statements. The other repositories supply the employees,
	 * positions, orgs, entity parents, relations, user-role links and subsystem data used to
	 * derive and decorate roles.
	 */
	private PartyRoleQueryDao partyRoleQueryDao;
	private PartyEmployeeRepository partyEmployeeRepository;
	private PartyEntityRepository partyEntityRepository;
	private PartyRelRepository partyRelRepository;
	private PartyPositionRepository partyPositionRepository;
	private PartyOrgRepository partyOrgRepository;
	private PartyUserRoleRepository partyUserRoleRepository;
	private SubSystemRepository subSystemRepository;
	private RoleSystemRepository roleSystemRepository;
	
	@Autowired
	public void setPartyRoleQueryDao(PartyRoleQueryDao partyRoleQueryDao) {
		this.partyRoleQueryDao = partyRoleQueryDao;
	}
	
	@Autowired
	public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
		this.partyEmployeeRepository = partyEmployeeRepository;
	}
	
	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}
	
	@Autowired
	public void setPartyRelRepository(PartyRelRepository partyRelRepository) {
		this.partyRelRepository = partyRelRepository;
	}

	@Autowired
	public void setPartyPositionRepository(PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}

	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}
	
	@Autowired
	public void setPartyUserRoleRepository(PartyUserRoleRepository partyUserRoleRepository) {
		this.partyUserRoleRepository = partyUserRoleRepository;
	}
	
	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	@Autowired
	public void setRoleSystemRepository(RoleSystemRepository roleSystemRepository) {
		this.roleSystemRepository = roleSystemRepository;
	}

	@Override
	public Class<PartyRolePo> getPoClass() {
		return PartyRolePo.class;
	}

	@Override
	protected IQueryDao<String, PartyRolePo> getQueryDao() {
		return partyRoleQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
	
	@Override
	public void getInternal(PartyRolePo p) {
		// Copies the subsystem id, alias and name onto the role from the subsystem found for its
		// id. With no role or no subsystem it returns early, and those fields stay as they were.
		if (BeanUtils.isEmpty(p)) {
			return;
		}
		
		SubSystemPo subSysPo = subSystemRepository.getByRoleIdForCache(p.getId());
		if (BeanUtils.isEmpty(subSysPo)) {
			return;
		}
		
		p.setSubSystemId(subSysPo.getId());
		p.setSubSystemAlias(subSysPo.getAlias());
		p.setSubSystemName(subSysPo.getName());
	}

	@Override
	public PartyRolePo getRoleByRoleAlias(String roleAlias) {
		// The statement only resolves the alias to an id. A miss returns null; otherwise the full
		// role comes from the inherited get.
		PartyRolePo partyRolePo=partyRoleQueryDao.getByKey("getRoleIdByRoleAlias", roleAlias);
		//L1缓存查询
		return BeanUtils.isEmpty(partyRolePo)?null:get(partyRolePo.getId());
	}

	@Override
	public PartyRolePo getRoleById(String roleId) {
		// Same two-step lookup as by alias: the statement finds the row, then the inherited get
		// loads the role by its id.
		PartyRolePo partyRolePo=partyRoleQueryDao.getByKey("getRoleIdById", roleId);
		return BeanUtils.isEmpty(partyRolePo)?null:get(partyRolePo.getId());
	}
	
	@Override
	public List<PartyRolePo> queryWithSysBySysId(QueryFilter queryFilter) {
		return queryByKey("queryWithSysBySysId","queryIdsWithSysBySysId", queryFilter);
	}
	
	@Override
	public List<PartyRolePo> findWithSysBySysIds(List<String> sysIds) {
		return findByKey("findWithSysBySysIds","findWithSysBySysIds", b().a("sysIds", sysIds).p());
	}

	@Override
	public List<PartyRolePo> queryWithSysByIds(List<String> ids, Page page) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter("ids", ids);
		return queryByKey("queryWithSysByIds", "queryIdsWithSysByIds", queryFilter);
	}
	
	@Override
	public List<PartyRolePo> findWithSysByIds(List<String> ids) {
		// Uses the same statement keys as queryWithSysByIds, but with no page.
		return findByKey("queryWithSysByIds", "queryIdsWithSysByIds", b().a("ids", ids).p());
	}

	@Override
	public List<PartyRolePo> queryWithSys() {
		return findByKey("queryWithSys", "queryIdsWithSys", null);
	}

	@Override
	public List<PartyRolePo> queryWithSysByUID(String userID, Page page) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter("userID", userID);
		return queryByKey("queryWithSysByUID", "queryIdsWithSysByUID", queryFilter);
	}

	@Override
	public List<PartyRolePo> findRoleByUID(String userID) {
		//没有用户id，返回空集合
		if (StringUtil.isEmpty(userID)) {
			return Collections.emptyList();
		}
		
		// ids holds the derived roles first, then the direct ones. The same id may sit in both
		// lists; the HashSet copy below merges such duplicates.
		List<String> ids = new ArrayList<>();
		//查询默认角色
		List<String> def_ids = findEmployeeDefaultRoleIds(userID);
		ids.addAll(def_ids);
		//额外角色
		List<String> extra_ids = findEmployeeExtraRoleIds(userID);
		ids.addAll(extra_ids);

		if (BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		//过滤重复的id
		ids = new ArrayList<>(new HashSet<>(ids));
		
		// After the HashSet copy, ids no longer keeps the derived-then-direct order.
		List<PartyRolePo> rs = findByIds(ids);
		
		//查询角色所属子系统(角色与系统是多对一关系)
		Map<String, RoleSystemPo> map = roleSystemRepository.getByRoleIds(ids);
		
		// One builder is reused for every role and cleared at the end of each pass, so a label
		// never carries over to the next role.
		StringBuilder tmp = new StringBuilder("");
		Boolean hasDefIds = BeanUtils.isNotEmpty(def_ids);
		Boolean hasExtraIds = BeanUtils.isNotEmpty(extra_ids);
		for(PartyRolePo po : rs){
			//避免空指针异常
			if (BeanUtils.isNotEmpty(po) && map.containsKey(po.getId())) {
				RoleSystemPo systemPo = map.get(po.getId());// 角色与系统是多对一关系
				po.setSubSystemId(systemPo.getSystemId());
				po.setSubSystemName(systemPo.getSystemName());
				po.setSubSystemAlias(systemPo.getSystemAlias());
			}
			
			// Only roles assigned to the user directly can be deleted. A role that is both direct
			// and derived is deletable and gets "自有,其他". A derived-only role gets "其他", and a
			// direct-only role gets "自有".
			if (hasExtraIds && extra_ids.contains(po.getId())) {
				po.setCanDelete(true);
				tmp.append("自有");
			} else {
				po.setCanDelete(false);
			}
			if (hasDefIds && def_ids.contains(po.getId())) {
				if (tmp.length() > 0) {
					tmp.append(",");
				} 
				tmp.append("其他");
			}
			po.setSource(tmp.toString());
			tmp.setLength(0);
		}

		return rs;
	}
	
	/**
	 * 查询额外的角色
	 * @param userID
	 * @return
	 */
	private List<String> findEmployeeExtraRoleIds(String userID) {
		List<String> ids=new ArrayList<>();
		// Runs the id-only statement for the user's direct roles and keeps just the ids, skipping
		// empty rows.
		List<PartyRolePo> partyRolePos=partyRoleQueryDao.query("queryIdsWithSysByUID", b().a("userID", userID).p());
		for(PartyRolePo p:partyRolePos){
			if(BeanUtils.isEmpty(p)){
				continue;
			}
			ids.add(p.getId());
		}
		
		return ids;
	}
	
	/**
	 * 查询默认的角色
	 * @param userID
	 * @return
	 */
	private List<String> findEmployeeDefaultRoleIds(String userID) {
		List<String> ids=new ArrayList<>();
		//默认通过选择岗位实现自动分配
		PartyEmployeePo employee=partyEmployeeRepository.get(userID);
		// The employee is loaded by the user id, and positions is a comma-separated id list. Each
		// position adds its own and its ancestors' roles, then the roles of its org chain.
		// Duplicates can remain: positions "P1,P2" that both list role R give R twice.
		if(BeanUtils.isNotEmpty(employee) && StringUtil.isNotEmpty(employee.getPositions())){
			String[] posIds=employee.getPositions().split(",");
			for(String posId:posIds){
				ids.addAll(findRolesByPosId(posId));
				findRolesByPosOrg(ids, posId);
			}
		}
		//员工所在部门的角色
		if(BeanUtils.isNotEmpty(employee) && StringUtil.isNotEmpty(employee.getGroupID())){
			// The employee's group adds its org chain's roles last, appended without removing
			// duplicates.
			ids.addAll(findRolesByOrgId(employee.getGroupID()));
		}
		return ids;
	}

	private void findRolesByPosOrg(List<String> ids, String posId) {
		//查询岗位所在的部门信息
		PartyPositionPo position=partyPositionRepository.get(posId);
		//部门的角色集合追加到末尾
		if(BeanUtils.isNotEmpty(position) && StringUtils.isNotEmpty(position.getOrgID())){
			// Example: ids [A,B] and org roles [B,C] give [A] after removeAll and [A,B,C] after
			// addAll. Each org role therefore appears once, at the end, though duplicates inside
			// orgIds itself are kept.
			List<String> orgIds = findRolesByOrgId(position.getOrgID());
			//去除重复的id
			ids.removeAll(orgIds);
			ids.addAll(orgIds);
		}
	}
	
	@Override
	public List<String> findRolesByPosId(String posId){
		// The recursive helper appends into this one list, so the position's own roles come before
		// its ancestors'.
		List<String> roleIds=new ArrayList<>();
		getRolesByPosId(roleIds, posId);
		return roleIds;
	}

	private void getRolesByPosId(List<String> roleIds, String posId) {
		PartyPositionPo position=partyPositionRepository.get(posId);
		// A position's relRoles is a comma-separated id list; a blank value or a missing position
		// adds nothing.
		if(BeanUtils.isNotEmpty(position) && StringUtil.isNotBlank(position.getRelRoles())){
			roleIds.addAll(Arrays.asList(position.getRelRoles().split(",")));
		}
		//递归获取岗位上级的角色
		PartyEntityPo orgEntity = partyEntityRepository.get(posId);// 参与者实体信息
		//非顶级的实体需要查询上级的角色
		if(BeanUtils.isNotEmpty(orgEntity) && !StringValidator.isZeroEmpty(orgEntity.getParentId())){
			getRolesByPosId(roleIds, orgEntity.getParentId());
		}
	}
	
	@Override
	public List<String> findRolesByOrgId(String orgId){
		List<String> roleIds=new ArrayList<>();
		getRolesByOrgId(roleIds, orgId);
		return roleIds;
	}

	private void getRolesByOrgId(List<String> roleIds, String orgId) {
		//查询部门
		PartyOrgPo org=partyOrgRepository.get(orgId);
		// The org's roleIDs are split on commas and appended, so the org's own roles precede its
		// ancestors'.
		if(BeanUtils.isNotEmpty(org) && StringUtil.isNotBlank(org.getRoleIDs())){
			roleIds.addAll(Arrays.asList(org.getRoleIDs().split(",")));
		}
		//递归获取部门上级的角色
		PartyEntityPo orgEntity = partyEntityRepository.get(orgId);
		//非顶级的部门需要查询上级的角色
		if(BeanUtils.isNotEmpty(orgEntity) && !StringValidator.isZeroEmpty(orgEntity.getParentId())){
			getRolesByOrgId(roleIds, orgEntity.getParentId());
		}
	}
	
	@Override
	public List<PartyRolePo> findWoutURoleByUID(String userID) {
		// The employee's position- and org-derived role ids go to the statement as withoutRoleIds.
		// For an unknown employee this list is empty.
		List<String> withoutRoleIds = findEmployeeDefaultRoleIds(userID);
		return findByKey("queryWithSysByUIDWoutRids", "queryIdsWithSysByUIDWoutRids",
				b().a("userID", userID).a("withoutRoleIds", withoutRoleIds).p());
	}

	@Override
	public List<PartyRolePo> query4Grade(QueryFilter queryFilter) {
		return queryByKey("query4Grade","queryIds4Grade", queryFilter);
	}

	@Override
	public List<PartyRolePo> findUserRolesByUserId(String userID) {
		return this.findByKey("findUserRolesByUserId", "findUserRolesIdsByUserId", userID);
	}

	@Override
	public void canDelete(String[] aryIds) {
		// Roles are checked in array order, and roles that are not found are skipped. The first
		// blocking link throws OrgException naming that role; with no blocking link the method
		// returns normally. The checks run in this order: user-role links via
		// findIds4UserRolesByRoleId, positions holding the role, orgs holding the role, then party
		// relations on either side.
		for (String roleId : aryIds) {
			PartyRolePo po = get(roleId);
			if (BeanUtils.isEmpty(po)) {
				continue;
			}
			//查询是否有下级
			List<PartyRolePo> idList=partyRoleQueryDao.findByKey("findIds4UserRolesByRoleId",roleId);
			if(BeanUtils.isNotEmpty(idList)){
				//请先解除该角色和下级的关联关系！
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyRoleRepositoryImpl.canDelete.existChildNode", new Object[]{po.getName()}));
			}
			//查询该角色与人的关系
			List<PartyPositionPo> positions=partyPositionRepository.findByRoleId(roleId);
			if(BeanUtils.isNotEmpty(positions)){
				//请先解除该角色和人员的关联关系！
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyRoleRepositoryImpl.canDelete.existPersonRelation", new Object[]{po.getName()}));
			}
			//查询该角色与岗位/部门的关系
			List<PartyOrgPo> orgs=partyOrgRepository.findByRoleId(roleId);
			if(BeanUtils.isNotEmpty(orgs)){
				//请先解除该角色和岗位/部门的关联关系！
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyRoleRepositoryImpl.canDelete.existPositionRelation", new Object[]{po.getName()}));
			}
			//查询上阶角色与下阶的关系
			List<PartyRelPo> rels=partyRelRepository.findByMainPidOrSubPid(roleId, roleId);
			if(BeanUtils.isNotEmpty(rels)){
				//请先解除该角色和其他参与者的关联关系！
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyRoleRepositoryImpl.canDelete.existOtherPartyRelation", new Object[]{po.getName()}));
			}
		}
	}
	
	@Override
	public List<PartyRolePo> queryPartyRolesByPosId(String posId, Page page) {
		List<PartyRolePo> positionRoleList = new ArrayList<>();

		List<String> ids = new ArrayList<>();
		PartyPositionPo po = partyPositionRepository.get(posId);
		if (BeanUtils.isEmpty(po)) {
			return Collections.emptyList();
		}

		//不能删除的角色集合
		List<String> cannotDelete=new ArrayList<>();
		// cannotDelete starts with every inherited role: the position's own relRoles, its
		// ancestors' roles and the roles of its org's chain.
		cannotDelete.addAll(findRolesByPosId(posId));
		findRolesByPosOrg(cannotDelete, posId);
		ids.addAll(cannotDelete);
		
		//自己单独选择的角色，可以删除
		List<String> canDelete = parseRoleIds(po.getRelRoles());
		//删除重复的id
		ids.removeAll(canDelete);
		//然后添加，优先自动创建根据岗位获取的角色
		ids.addAll(canDelete);
		if (BeanUtils.isNotEmpty(ids)) {
			// Only this page of roles is decorated. With no ids the list stays empty, and
			// setSource then does nothing.
			positionRoleList = this.queryWithSysByIds(ids,page);
			//相同的角色改为自己的，并可以删除
			setCanDelete(canDelete, positionRoleList);
		}
		
		//可以删除的角色集合有，但是不属于自己单独选择的角色集合，表明是根据岗位等获取的角色，不能删除
		cannotDelete.removeAll(canDelete);
		
		// findRolesByPosId already includes the position's own relRoles, so removing canDelete
		// above keeps a directly chosen role from also being labelled "其他".
		setSource(canDelete,cannotDelete, positionRoleList);
		
		return positionRoleList;
	}
	
	private List<String> parseRoleIds(String roleIds){
		// When roleIds is not blank, the returned list is a fixed-size view from Arrays.asList, so
		// callers only read it.
		List<String> ids = new ArrayList<>();
		if (StringUtil.isNotBlank(roleIds)) {
			ids = Arrays.asList(roleIds.split(","));
		}
		return ids;
	}
	
	/**
	 * 设置角色是否可以删除
	 * @param canDelete
	 * @param positionRoleList
	 */

	private void setCanDelete(List<String> canDelete, List<PartyRolePo> positionRoleList) {
		// With no own roles, the flags are left untouched and keep whatever canDelete value the
		// loaded roles carry.
		if(BeanUtils.isEmpty(canDelete) || BeanUtils.isEmpty(positionRoleList)){
			return;
		}
		for (PartyRolePo po : positionRoleList) {
			if (canDelete.contains(po.getId())) {
				po.setCanDelete(true);
			} else {
				po.setCanDelete(false);
			}
		}
	}
	
	/**
	 * 设置角色对象中数据的来源
	 * @param canDelete 自有角色
	 * @param cannotDelete 其他角色
	 * @param positionRoleList
	 */
	private void setSource(List<String> canDelete,List<String> cannotDelete, List<PartyRolePo> positionRoleList) {
		if(BeanUtils.isEmpty(positionRoleList)){
			return;
		}
		
		Boolean hasCanDelete=BeanUtils.isNotEmpty(canDelete);
		Boolean hasCannotDelete=BeanUtils.isNotEmpty(cannotDelete);
		// One builder is reused and cleared for each role. A role in both lists gets "自有,其他", and
		// a role in neither gets an empty string.
		StringBuilder tmp=new StringBuilder("");
		//设置角色数据的来源
		for(PartyRolePo partyRolePo: positionRoleList){
			if(hasCanDelete && canDelete.contains(partyRolePo.getId())){
				tmp.append("自有");
			}
			if(hasCannotDelete && cannotDelete.contains(partyRolePo.getId())){
				if(tmp.length()>0){
					tmp.append(",");
				} 
				tmp.append("其他");
			}
			partyRolePo.setSource(tmp.toString());
			tmp.setLength(0);
		}
	}
	
	@Override
	public List<PartyRolePo> queryPartyRolesByOrgId(String orgId, Page page) {
		List<PartyRolePo> positionRoleList = new ArrayList<>();

		List<String> ids = new ArrayList<>();
		PartyOrgPo po = partyOrgRepository.get(orgId);
		if (BeanUtils.isEmpty(po)) {
			return Collections.emptyList();
		}

		//不能删除的角色集合
		List<String> cannotDelete=new ArrayList<>();
		// findRolesByOrgId already includes this org's own roleIDs plus every ancestor org's
		// roles, so all of them start as non-deletable.
		cannotDelete.addAll(findRolesByOrgId(orgId));
		ids.addAll(cannotDelete);
		
		//自己单独选择的角色，可以删除
		List<String> canDelete = parseRoleIds(po.getRoleIDs());
		//删除重复的id
		ids.removeAll(canDelete);
		//然后添加，优先自动创建根据岗位获取的角色
		ids.addAll(canDelete);
		if (BeanUtils.isNotEmpty(ids)) {
			// Same paging and marking as the position variant: only the org's own roleIDs become
			// deletable and labelled "自有".
			positionRoleList = this.queryWithSysByIds(ids,page);
			//相同的角色改为自己的，并可以删除
			setCanDelete(canDelete, positionRoleList);
		}
		
		//可以删除的角色集合有，但是不属于自己单独选择的角色集合，表明是根据岗位、部门等获取的角色，不能删除
		cannotDelete.removeAll(canDelete);
		
		setSource(canDelete,cannotDelete, positionRoleList);
		
		return positionRoleList;
	}

	@Override
	public PartyUserRolePo getByUserIdAndRoleId(String userId, String roleId) {
		// Delegates straight to the user-role repository without loading the role.
		return this.partyUserRoleRepository.getByUserIdAndRoleId(userId, roleId);
	}
	
}
