package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.RoleResource;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;

import java.util.List;

/**
 * Repository for role-to-resource links, keyed by String ID. The list lookups take a batch of role
 * IDs; the PC and App variants split the same query by resource kind. The ResIds variants still
 * return RoleResourcePo, per their docs, carrying resource IDs.
 */
public interface RoleResourceRepository  extends IRepository<String, RoleResourcePo, RoleResource> {
	/**
	 * 	
	 * 获取角色资源树选中的ResourcesPo列表。<br>
	 * 
	 * @param roleId		角色Id
	 * @param systemId 		系统ID
	 * @return List<ResourcesPo> 资源列表。
	 */
	List<ResourcesPo> getRoleResTreeChecked(String roleId, String systemId);
	
	/**
	 *	获取角色资源数据选中的ResourcesPo列表。<br>
	 * 
	 * @param roleId        		角色Id
	 * @param systemId 	    		系统ID
	 * @param separateResourceId	数据栏目ID
	 * @return List<ResourcesPo> 资源列表。
	 */
	List<ResourcesPo> getRoleResDataChecked(final String roleId,final String systemId, final String separateResourceId);
	
	/**
	 * 获得角色下的资源ID
	 * @param roleId
	 * @param systemId
	 * @return
	 */
	public String[] getResourceIds(String roleId,String systemId);
	
	/**
     * 获取角色的资源授权应用
     *
     * @param roleIds 角色ID List
     * @return
     */
	List<RoleResourcePo> findByRoleIds(List<String> roleIds);
	
	/**
     * 获取角色的资源授权PC应用
     *
     * @param roleIds 角色ID List
     * @return
     */
	List<RoleResourcePo> findByPcResRoleIds(List<String> roleIds);

	/**
	 * 获取角色的资源授权PC应用资源ID
	 *
	 * @param roleIds 角色ID List
	 * @return
	 */
	List<RoleResourcePo> findResIdsByPcResRoleIds(List<String> roleIds);

	/**
     * 获取角色的资源授权应用
     *
     * @param roleIds 角色ID List
     * @return
     */
	List<RoleResourcePo> findByAppResRoleIds(List<String> roleIds);

	/**
	 * 获取角色的资源授权应用资源ID
	 *
	 * @param roleIds 角色ID List
	 * @return
	 */
	List<RoleResourcePo> findResIdsByAppResRoleIds(List<String> roleIds);

	/**
     * 获取角色的PC资源授权ID
     *
     * @param resIds 资源ID List
     * @return
     */
	List<RoleResourcePo> findByPcResIds(List<String> resIds);


	
}
