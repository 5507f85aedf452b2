/*
 * Spring repository for party roles that maps each lookup onto named statements of
 * DefaultPartyRoleQueryDao through helpers inherited from AbstractRepository. The other
 * repositories are injected by setters and used in two places: getInternal fills in a role's
 * subsystem details, and findUserRolesByUserId gathers every role a user holds. That gathering
 * collects role ids from the user's org chain and from each position's own chain and org chain. It
 * loads those ids in one batch, appends roles tied directly to the user, then drops nulls and
 * duplicates. Paged lookups take a QueryFilter, while unpaged ones take a single value or a
 * parameter map.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.domain.DefaultPartyRole;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：DefaultPartyRolePO实体操作管理接口API实现类
 * </pre>
 */
@Repository
public class DefaultPartyRoleRepositoryImpl extends AbstractRepository<String, DefaultPartyRolePo, DefaultPartyRole> implements DefaultPartyRoleRepository {

	private DefaultPartyRoleQueryDao defaultPartyRoleQueryDao;

	private PartyEmployeeRepository partyEmployeeRepository;

	private PartyOrgRepository partyOrgRepository;

	private PartyEntityRepository partyEntityRepository;

	private PartyPositionRepository partyPositionRepository;

	private SubSystemRepository subSystemRepository;

	private RoleSystemRepository roleSystemRepository;

	@Autowired
	public void setDefaultPartyRoleQueryDao(DefaultPartyRoleQueryDao defaultPartyRoleQueryDao) {
		this.defaultPartyRoleQueryDao = defaultPartyRoleQueryDao;
	}

	@Autowired
	public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
		this.partyEmployeeRepository = partyEmployeeRepository;
	}

	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Autowired
	public void setPartyPositionRepository(PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}

	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	@Autowired
	public void setRoleSystemRepository(RoleSystemRepository roleSystemRepository) {
		this.roleSystemRepository = roleSystemRepository;
	}

	public Class<DefaultPartyRolePo> getPoClass() {
		return DefaultPartyRolePo.class;
	}

	protected IQueryDao<String, DefaultPartyRolePo> getQueryDao() {
		return defaultPartyRoleQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.party";
	}

	public String getInternalType() {
		return "DefaultPartyRole";
	}

	@Override
	public void getInternal(DefaultPartyRolePo po) {
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		// Uses only the one link record returned for this role id, so a single subsystem is copied
		// even if more exist.
		RoleSystemPo roleSysPo = roleSystemRepository.getByRoleId(po.getId());
		if (BeanUtils.isEmpty(roleSysPo)) {
			return;
		}
		SubSystemPo subSysPo = subSystemRepository.get(roleSysPo.getSystemId());
		if (BeanUtils.isEmpty(subSysPo)) {
			return;
		}
		po.setSubSystemId(subSysPo.getId());
		po.setSubSystemAlias(subSysPo.getAlias());
		po.setSubSystemName(subSysPo.getName());
	}

	@Override
	public DefaultPartyRolePo getRoleByRoleAlias(String roleAlias) {
		// The alias lookup goes through a named statement and bypasses get, so the row is handed
		// to transferPo before returning.
		DefaultPartyRolePo po = defaultPartyRoleQueryDao.getByKey("getRoleIdByRoleAlias", roleAlias);
		return transferPo(po);
	}

	@Override
	public DefaultPartyRolePo getRoleById(String roleId) {
		// Delegates to the inherited get, which routes lookups through getPoClass and getQueryDao.
		return get(roleId);
	}

	@Override
	public List<DefaultPartyRolePo> queryWithSysBySysId(QueryFilter queryFilter) {
		// Each query or find call passes a full-row statement key and its matching Ids statement
		// key to the base class.
		return queryByKey("queryWithSysBySysId", "queryIdsWithSysBySysId", queryFilter);
	}

	@Override
	public List<DefaultPartyRolePo> queryWithSysByIds(List<String> ids) {
		return findByIds(ids);
	}

	@Override
	public List<DefaultPartyRolePo> queryWithSys() {
		// This statement takes no parameter, so null is passed.
		return findByKey("queryWithSys", "queryIdsWithSys", null);
	}

	@Override
	public List<DefaultPartyRolePo> queryWithSysByUID(String userID) {
		return findByKey("queryWithSysByUID", "queryIdsWithSysByUID", userID);
	}

	@Override
	public List<DefaultPartyRolePo> queryWithSysByUID(String userID, List<String> withoutRoleIds) {
		// The user id and the excluded role ids travel together in one parameter map for the
		// WoutRids statements.
		return findByKey("queryWithSysByUIDWoutRids", "queryIdsWithSysByUIDWoutRids", b().a("userID", userID).a("withoutRoleIds", withoutRoleIds).p());
	}

	@Override
	public List<DefaultPartyRolePo> query4Grade(QueryFilter queryFilter) {
		return queryByKey("query4Grade", "queryIds4Grade", queryFilter);
	}

	@Override
	/**
	 * <pre>
	 * this will find the roles of a user:
	 * 1.1.find the user's org and all its parent orgs, the roles of each org will add to result
	 * 1.2.find each of the user's positions and all its parent positions, the roles of each position will add to result
	 * 1.3.find the org each position belongs to and all its parent orgs, the roles of each org will add to result
	 * 1.4.the roles assigned to the user directly will add to result
	 * </pre>
	 */
	public List<DefaultPartyRolePo> findUserRolesByUserId(String userID) {
		// roleIds may hold the same id several times, for example when an org and a position both
		// grant r1; duplicates are removed only on the loaded roles at the end.
		List<DefaultPartyRolePo> res = new ArrayList<DefaultPartyRolePo>();
		List<DefaultPartyRolePo> tmpRes = null;
		List<String> roleIds = new ArrayList<String>();

		PartyEmployeePo employee = partyEmployeeRepository.get(userID);
		if (BeanUtils.isEmpty(employee)) {
			return res;
		}
		// A blank group id skips the org chain but not the position or direct-role steps.
		if (StringUtil.isNotBlank(employee.getGroupID())) {
			findRolesByOrgId(roleIds, employee.getGroupID());
		}
		if (StringUtil.isNotBlank(employee.getPositions())) {
			// Splitting on commas means "p1,p2" yields two positions, each contributing its own
			// chain and its org's chain.
			String[] posIds = employee.getPositions().split(",");
			for (String posId : posIds) { // add relations position
				this.findRolesByPosId(roleIds, posId);
				findRolesByPosRel(roleIds, posId);
			}
		}
		// Skips the batch lookup when no org or position granted anything.
		if (roleIds.size() != 0) {
			tmpRes = queryWithSysByIds(roleIds);
			if (tmpRes != null) {
				res.addAll(tmpRes);
			}
		}
		// Direct user roles are appended after the inherited ones, so they come later in the final
		// ordering.
		tmpRes = findByKey("findUserRolesByUserId", "findUserRolesIdsByUserId", userID);
		if (tmpRes != null) {
			res.addAll(tmpRes);
		}
		if (BeanUtils.isNotEmpty(res)) {
			// Removes every null entry, not just the first, before de-duplication.
			res.removeAll(Collections.singleton(null));
		}
		// The LinkedHashSet keeps the first occurrence of each role, using DefaultPartyRolePo's
		// equality, while preserving the order in which roles were added.
		return new ArrayList<DefaultPartyRolePo>(new LinkedHashSet<DefaultPartyRolePo>(res));
	}

	/**
	 * 根据岗位所属组织获取角色
	 * @param roleIds
	 * @param posId
	 */
	private void findRolesByPosRel(List<String> roleIds, String posId) {
		// Only the position's own org is resolved here; the parent orgs are reached through the
		// recursion in findRolesByOrgId, not through parent positions.
		PartyPositionPo partyPositionPo = partyPositionRepository.get(posId);
		if (BeanUtils.isNotEmpty(partyPositionPo) && StringUtil.isNotBlank(partyPositionPo.getOrgID())) {
			PartyOrgPo org = partyOrgRepository.get(partyPositionPo.getOrgID());
			if (BeanUtils.isNotEmpty(org)) {
				findRolesByOrgId(roleIds, org.getId());
			}
		}
	}

	/**
	 * 根据岗位Id获取角色
	 * @param roleIds
	 * @param posId
	 */
	private void findRolesByPosId(List<String> roleIds, String posId) {
		PartyPositionPo position = partyPositionRepository.get(posId);
		// Adds each comma-separated entry of relRoles as a role id, without trimming.
		if (BeanUtils.isNotEmpty(position) && StringUtil.isNotBlank(position.getRelRoles())) {
			roleIds.addAll(Arrays.asList(position.getRelRoles().split(",")));
		}
		// The parent is read from the party entity record with the same id, not from the position
		// record.
		PartyEntityPo orgEntity = partyEntityRepository.get(posId);
		// Recursion climbs one parent per call and stops when there is no entity or when
		// isZeroEmpty holds for its parent id.
		if (BeanUtils.isNotEmpty(orgEntity) && !StringValidator.isZeroEmpty(orgEntity.getParentId())) {
			findRolesByPosId(roleIds, orgEntity.getParentId());
		}
	}

	/**
	 * 根据组织Id获取角色
	 * @param roleIds
	 * @param orgId
	 */
	private void findRolesByOrgId(List<String> roleIds, String orgId) {
		// Appends roles in order from the starting org upward, so a child org's role ids come
		// before its ancestors'.
		PartyOrgPo org = partyOrgRepository.get(orgId);
		// 查找相关联的角色
		if (BeanUtils.isNotEmpty(org) && StringUtil.isNotBlank(org.getRoleIDs())) {
			roleIds.addAll(Arrays.asList(org.getRoleIDs().split(",")));
		}
		// 根据上级组织往上查找其关联角色
		PartyEntityPo orgEntity = partyEntityRepository.get(orgId);
		// Walks up the same way as the position chain, using the party entity's parent id until
		// isZeroEmpty holds or no entity is found.
		if (BeanUtils.isNotEmpty(orgEntity) && !StringValidator.isZeroEmpty(orgEntity.getParentId())) {
			findRolesByOrgId(roleIds, orgEntity.getParentId());
		}
	}

	@Override
	public List<DefaultPartyRolePo> findAll() {
		// Calls the DAO directly, so rows skip the base class handling used by the other lookups.
		return defaultPartyRoleQueryDao.findAll();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DefaultPartyRolePo> queryBySubSysId(String subSysId, Page page) {
		// A fresh filter carries the caller's page and the subsystem id as its only parameter.
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter("subSysId", subSysId);
		return queryByKey("queryBySubSysId", "queryIdsBySubSysId", queryFilter);
	}

	@Override
	public List<DefaultPartyRolePo> findBySubSysId(String subSysId) {
		// Reuses the statements of queryBySubSysId, but without a page.
		return findByKey("queryBySubSysId", "queryIdsBySubSysId", b().a("subSysId", subSysId).p());
	}

	@Override
	public List<DefaultPartyRolePo> queryBySubSysAlias(String subSysAlias, Page page) {
		// Same paging pattern as queryBySubSysId, filtering on alias instead of id.
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter("subSysAlias", subSysAlias);
		return queryByKey("queryBySubSysAlias", "queryIdsBySubSysAlias", queryFilter);
	}

	@Override
	public List<DefaultPartyRolePo> findBySubSysAlias(String subSysAlias) {
		// The unpaged counterpart of queryBySubSysAlias on the same statement keys.
		return findByKey("queryBySubSysAlias", "queryIdsBySubSysAlias", b().a("subSysAlias", subSysAlias).p());
	}

	@Override
	public List<DefaultPartyRolePo> findRolesByResourceIds(List<String> resIds) {
		// When BeanUtils.isEmpty holds for the id list, an immutable empty list is returned and no
		// query runs.
		if (BeanUtils.isEmpty(resIds)) {
			return Collections.emptyList();
		}
		return findByKey("findRolesByResourceIds", "findRolesIdsByResourceIds", b().a("resIds", resIds).p());
	}
}
