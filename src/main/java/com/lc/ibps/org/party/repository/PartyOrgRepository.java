/*
 * Organisation repository contract. It offers paged and plain lookups by parent, alias, role, user
 * id, account and level ids, plus alias checks, a delete guard that throws, and a search upward
 * through the org chain for the org that holds a role.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import java.util.List;

/**
 * <pre>
 * 描述：组织 Repository接口
 * </pre>
 */
public interface PartyOrgRepository extends IRepository<String, PartyOrgPo, PartyOrg> {

	/**
	 * 带级别名称的组织分页列表
	 */
	List<PartyOrgPo> queryWithLevel(QueryFilter queryFilter);

	/**
	 * 别名是否已被 orgId 以外的组织使用
	 */
	boolean isExistAlias(String orgId, String alias);

	boolean isExistAlias(String alias);

	PartyOrgPo getByAlias(String alias);

	/**
	 * The query form pages the children with the given Page. findByParentId returns them all.
	 */
	List<PartyOrgPo> queryByParentId(String parentId, Page page);

	List<PartyOrgPo> findByParentId(String parentId);

	/**
	 * 含该角色的组织
	 */
	List<PartyOrgPo> findByRoleId(String roleId);

	/**
	 * 员工所在的组织
	 */
	List<PartyOrgPo> findByUserId(String userId);

	List<PartyOrgPo> findByUserAccount(String account);

	/**
	 * 组织下有下级、人员、岗位或其他关系时抛出 OrgException
	 */
	void canDelete(String[] aryIds);

	List<PartyOrgPo> findByLevelIds(List<String> levelIdArray);

	/**
	 * 从组织起逐级向上，找到含该角色的组织
	 */
	PartyOrgPo getByRoleIdAndOrgId(String roleId, String orgId);
}
