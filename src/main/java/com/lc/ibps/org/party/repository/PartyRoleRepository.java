package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

import java.util.List;

/**
 * <pre>
 * 描述：组织角色管理 Repository类
 * </pre>
 */
public interface PartyRoleRepository extends IRepository<String, PartyRolePo, PartyRole> {

	/**
	 * 根据角色编号查询角色数据。
	 * 
	 * @param alias
	 *            角色编号
	 * @return
	 */
	PartyRolePo getRoleByRoleAlias(String alias);

	/**
	 * 根据角色Id查询，角色数据。
	 * 
	 * @param id
	 *            角色ID
	 * @return
	 */
	PartyRolePo getRoleById(String id);

	/**
	 * 根据条件查询角色以及关联的组织系统。
	 * 
	 * @param filter
	 * @return
	 */
	List<PartyRolePo> queryWithSysBySysId(QueryFilter filter);

	/**
	 * 根据系统ID，查找角色。
	 * 
	 * @param sysIds
	 *            系统ID
	 * @return
	 */
	List<PartyRolePo> findWithSysBySysIds(List<String> sysIds);

	/**
	 * 根据条件查询分级管理员指定的角色。
	 *
	 * @param filter
	 * @return
	 */
	List<PartyRolePo> query4Grade(QueryFilter filter);

	/**
	 * 根据角色ID，查询角色以及关联的组织系统。
	 * 
	 * @param ids
	 *            角色id列表
	 * @param page
	 * @return
	 */
	List<PartyRolePo> queryWithSysByIds(List<String> ids, Page page);

	/**
	 * 根据角色ID，查询角色以及关联的组织系统。
	 * 
	 * @param ids
	 * @return
	 */
	List<PartyRolePo> findWithSysByIds(List<String> ids);

	/**
	 * 查询角色并组装系统数据。
	 * 
	 * @return
	 */
	List<PartyRolePo> queryWithSys();

	/**
	 * 根据用户ID查询角色。
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 */
	List<PartyRolePo> queryWithSysByUID(String userId, Page page);

	/**
	 * 根据用户ID，查找角色。
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 */
	List<PartyRolePo> findRoleByUID(String userId);

	/**
	 * 根据用户ID，查找用户角色。
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 */
	List<PartyRolePo> findUserRolesByUserId(String userId);

	/**
	 * 查找用户没有拥有的角色。
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 */
	List<PartyRolePo> findWoutURoleByUID(String userId);

	/**
	 * 查询是否可以删除。
	 * 
	 * <pre>
	 * 	如果存在子节点，或者已经被流程设置，则不可删除。
	 * </pre>
	 * 
	 * @param ids
	 */
	void canDelete(String[] ids);

	/**
	 * 根据岗位ID，查询其角色ID列表。
	 * 
	 * @param posId
	 *            岗位ID
	 * @return
	 */
	List<String> findRolesByPosId(String posId);

	/**
	 * 根据组织ID，查询其角色ID列表。
	 * 
	 * @param orgId
	 *            组织ID
	 * @return
	 */
	List<String> findRolesByOrgId(String orgId);

	/**
	 * 根据岗位ID，查询该岗位下的角色列表。
	 * 
	 * @param posId
	 * @return
	 */
	List<PartyRolePo> queryPartyRolesByPosId(String posId, Page page);

	/**
	 * 根据组织ID，查询该组织下的角色列表。
	 * 
	 * @param orgId
	 * @return
	 */
	List<PartyRolePo> queryPartyRolesByOrgId(String orgId, Page page);

	/**
	 * 根据用户ID和角色ID查询用户角色关联信息。
	 * 
	 * @param userId
	 *            用户ID
	 * @param roleId
	 *            角色ID
	 * @return
	 */
	PartyUserRolePo getByUserIdAndRoleId(String userId, String roleId);

}
