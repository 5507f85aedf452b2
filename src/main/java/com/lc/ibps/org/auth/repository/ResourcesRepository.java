package com.lc.ibps.org.auth.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import java.util.List;
import java.util.Set;

/**
 * Repository for resource records, keyed by String ID. The getAll flag on the user lookups means
 * "all resources" when true and "only authorised ones" when false, as the docs below say.
 */
public interface ResourcesRepository extends IRepository<String, ResourcesPo, Resources>{
	
	Boolean isAliasExists(ResourcesPo resourcesPo);

	Boolean isSnExists(ResourcesPo resourcesPo);

	ResourcesPo getParentResourcesByParentId(String systemId, String parentId);

	List<ResourcesPo> getByUserIdSystemId(final String userId, final boolean getAll, final String systemId);

	/**
	 * This overload adds a menuType argument to the three-argument form above.
	 */
	List<ResourcesPo> getByUserIdSystemId(final String userId, final boolean getAll, final String systemId, String menuType);

	List<ResourcesPo> queryByFavorites(QueryFilter queryFilter);

	/**
	 * 根据用户ID获取所属的ResourcesPo列表，返回List<ResourcesPo>列表。
	 * 
	 * @param userId		用户Id
	 * @param getAll 		是否查询所有，false为仅查询授权
	 * @return List<ResourcesPo> 资源列表。
	 */
	List<ResourcesPo> findCheckedByUserId(String userId, boolean getAll);

    /**
     * This overload of findCheckedByUserId adds a system ID argument.
     */
    List<ResourcesPo> findCheckedByUserId(String userId, boolean getAll, String systemId);

	/**
	 * 根据用户ID获取所属的ResourcesPo列表，返回List<ResourcesPo>列表。
	 * 
	 * @param userId		用户ID
	 * @param getAll		是否查询所有，false为仅查询授权
	 * @return List<ResourcesPo> 资源列表。
	 */
	List<ResourcesPo> findByUserId(String userId, boolean getAll);

	/**
	 * 根据用户ID获取所属的ResourcesPo列表，返回Set<String>集合，其中id为元素。
	 * 
	 * @param userId	用户Id
	 * @param getAll 	是否查询所有，false为仅查询授权
	 * @return Set<String>resIds  ResId列表。
	 */
	Set<String> findIDSetByUserId(String userId, boolean getAll);

	/**
	 * 根据用户ID获取所属的ResourcesPo列表，返回Set<String>集合，其中URL为元素。
	 * 
	 * @param userId	用户Id
	 * @param getAll 	是否查询所有，false为仅查询授权
	 * @return Set<String>Urls  Url列表。
	 */
	Set<String> findUrlSetByUserId(String userId, boolean getAll);

	/**
	 * It has the same parameters as findByParentIdAndSystemId below, but is a separate method.
	 * Keep callers on the one they mean.
	 */
	List<ResourcesPo> getByParentIdAndSystemId(String parentResourcesId, String systemId);
	/**
	 * 根据父节点ID和系统ID获取所属的ResourcesPo列表，不递归获取子节点，返回List<ResourcesPo>。
	 * 
	 * @param parentResourcesId	父节点ID
	 * @param systemId			系统ID
	 * @return List<Resources>父节点资源列表。
	 */
	List<ResourcesPo> findByParentIdAndSystemId(String parentResourcesId, String systemId);
	/**
	 * 根据URL前缀获取ResourcesPo列表,返回ResourcesPo。
	 * 
	 * @param url	URL前缀。
	 * @return PO返回实例。
	 */
    ResourcesPo getByUrl(String url);
	/**
	 * 根据URL前缀获取ResourcesPo列表,返回List<ResourcesPo>。
	 * 
	 * @param url	URL前缀。
	 * @return PO返回实例。
	 */
	List<ResourcesPo> findByUrl(String url);
	/**
	 * This declares a checked Exception, so every caller must catch or rethrow it.
	 */
	String loadXml(final String systemId, final String dataType) throws Exception ;

	List<ResourcesPo> findNullTypeBySystemId(String systemId);

    /**
     * It returns a boxed Integer, so unboxing a null result would throw.
     */
    Integer getMaxSn(String parentId, String systemId);

    List<ResourcesPo> findByParentId(String parentId);

	/**
	 * 根据路径(包括自己)获取所属的ResourcesPo列表，长度优先排序，返回List<ResourcesPo>。
	 * @param path	资源代码(格式如:"wfshare/form/mobile")
	 * @return List<Resources>父节点资源列表。
	 */
	List<ResourcesPo> findByPath(String path);

	ResourcesPo getBySystemIdAlias(String systemId, String alias);

	List<ResourcesPo> findCheckedByTenant(final String tenantId);

	List<ResourcesPo> findByTenantType(final String type);

	List<ResourcesPo> findTenantCheckedBySystemAlias(String systemAlias);

	List<ResourcesPo> findByAliases(List<String> resAliasArray);

}
