/*
 * Repository contract for the outward role model, whose rows include subsystem data. On top of
 * IRepository it adds lookups by alias, id, user id, subsystem id or alias, resource ids and query
 * filters. It also has a user-role lookup that gathers roles reached through the user's orgs and
 * positions.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.DefaultPartyRole;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import java.util.List;

/**
 * <pre>
 * 描述：角色（对外模型，带子系统）Repository接口
 * </pre>
 */
public interface DefaultPartyRoleRepository extends IRepository<String, DefaultPartyRolePo, DefaultPartyRole> {

	DefaultPartyRolePo getRoleByRoleAlias(String roleAlias);

	DefaultPartyRolePo getRoleById(String roleId);

	List<DefaultPartyRolePo> queryWithSysBySysId(QueryFilter queryFilter);

	List<DefaultPartyRolePo> queryWithSysByIds(List<String> ids);

	List<DefaultPartyRolePo> queryWithSys();

	List<DefaultPartyRolePo> queryWithSysByUID(String userID);

	List<DefaultPartyRolePo> queryWithSysByUID(String userID, List<String> withoutRoleIds);

	List<DefaultPartyRolePo> query4Grade(QueryFilter queryFilter);

	/**
	 * 用户的全部角色：所在组织链、各岗位链及岗位所属组织链上的角色，加上直接分配的角色
	 */
	List<DefaultPartyRolePo> findUserRolesByUserId(String userID);

	/**
	 * Each query* form takes a Page to limit the rows. The matching find* form takes no page and
	 * returns every match.
	 */
	List<DefaultPartyRolePo> queryBySubSysId(String subSysId, Page page);

	List<DefaultPartyRolePo> findBySubSysId(String subSysId);

	List<DefaultPartyRolePo> queryBySubSysAlias(String subSysAlias, Page page);

	List<DefaultPartyRolePo> findBySubSysAlias(String subSysAlias);

	List<DefaultPartyRolePo> findRolesByResourceIds(List<String> resIds);
}
