package com.lc.ibps.org.app.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.app.domain.Appres;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：appres 仓储接口
 * </pre>
 */
public interface AppresRepository extends IRepository<String, AppresPo, Appres> {
	
	/**
	 * 根据父ID获取上级资源。
	 * 
	 * @param parentId 父ID
	 * @param resType 资源类型
	 * @return
	 */
	AppresPo getParentResourcesByParentId(String parentId ,String resType);
	/**
	 * 获取角色的资源信息带勾选状态
	 * @param roleId
	 * @param systemId 系统
	 * @return
	 */
	List<AppresPo> findRoleResTreeChecked(String roleId, String systemId);
	
	/**
	 * 获取角色的数据表单资源信息带勾选状态
	 * @param roleId
	 * @param systemId 系统
	 * @return
	 */
	List<AppresPo> findRoleResDataChecked(String roleId, String systemId, String type);

	/**
	 * 取得子系统已授权的角色资源树列表。
	 * 
	 * @param roleId 角色ID
	 * @param SystemId 子系统Id
	 * @return
	 */
	public abstract List<AppresPo> findRoleResTreeList(String roleId, String SystemId);
	
	/**
	 * 加载XML，包含所有子级Xml
	 * 
	 * @param systemId
	 * @param pid
	 * @throws Exception
	 */
	public abstract String loadXml(String systemId, String pid) throws Exception;

	/**
	 * 根据系统Id和父资源Id获取所有资源
	 * 
	 * @param systemId
	 * @param pid
	 * @return
	 */
	List<AppresPo> findBySystemIdAndParentId(String systemId, String pid);
	
	List<AppresPo> findNullType();

	/**
	 * 获取菜单数据
	 * @return
	 */
	List<AppresPo> findMenuData();
	
	/**
	 * 根据systemId 和 profile进行查询菜单
	 * @param systemId
	 * @param profile
	 * @return
	 */
	List<AppresPo> findMenuData(String systemId, String profile);
	
	/**
	 * 根据SystemID和Alias查询资源
	 * @param subSysId
	 * @param alias
	 * @return
	 */
	public AppresPo findBySystemIdAlias(String subSysId, String alias);

	/**
	 * 根据资源path获取资源
	 * 
	 * @param path
	 * @return
	 */
	public List<AppresPo> findByPath(String path);

	/**
	 * 查询收藏的模块或功能
	 * 
	 * @param queryFilter
	 *            查询条件
	 * @return
	 */
	public List<AppresPo> queryByFavorites(QueryFilter queryFilter);

	/**
	 * 根据用户Id获取有法返回获取的资源
	 * 
	 * @param userId
	 *            用户ID
	 * @param isMobile
	 *            是否移动端
	 * @return
	 */
	public List<AppresPo> findCheckedByUserId(String userId, boolean isMobile);

	/**
	 * <pre>
	 * 根据当前登陆的用户ID，以及所属租户获取可访问的资源列表
	 * </pre>
	 * @param userId
	 * @param isSuper
	 * @return
	 */
	public List<AppresPo> findByUserId(String userId,boolean isSuper);
	
	/**
	 * 查询当前租户已被选择的资源
	 * 
	 * @param tenantId
	 *            租户ID
	 * @return
	 */
	public List<AppresPo> findCheckedByTenant(String tenantId);

	/**
	 * 查询别名是否存在。
	 * 
	 * @param appresPo
	 * @return
	 */
	Integer isAliasExists(AppresPo appresPo);

	/**
	 * 查询排序(sn)是否存在。
	 * 
	 * @param appresPo
	 * @return
	 */
	Integer isSnExists(AppresPo appresPo);

	/**
	 * 获取当前所属层级资源中最大的排序号
	 * 
	 * @param systemId
	 * @param parentId
	 * @return
	 */
	public Integer getMaxSn(String systemId, String parentId);
	
	/**
	 * 根据别名批量查询
	 * @param aliases
	 * @return
	 */
	public List<AppresPo> findByAliases(List<String> aliases);
}
