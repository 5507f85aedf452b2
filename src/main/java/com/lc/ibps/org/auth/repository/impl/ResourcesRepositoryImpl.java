/*
 * Looks up, checks and exports the resource records of subsystems, which form a tree through their
 * parent ids. Most user-facing lookups first load the user's roles through the role repository and
 * collect their ids. They then pass those ids, plus a system id and flags, as a parameter map to
 * the inherited findByKey under a pair of named query keys. Super users skip the role step, and a
 * tenant admin in tenant "-999" uses the single role named by a configured alias instead of the
 * user's roles. The four-argument getByUserIdSystemId can also read and write its result in the
 * cache, under a key built by the static helpers here. loadXml turns a resource subtree into XML
 * by recursing with one query per node.
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.persistence.vo.ResourcesXml;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.oschina.j2cache.CacheObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 资源仓库实现。
 *
 */
@Repository
public class ResourcesRepositoryImpl extends AbstractRepository<String, ResourcesPo, Resources> implements ResourcesRepository {
	// 查询
	private ResourcesQueryDao resourcesQueryDao;
	/**
	 * Collaborators, set through the autowired setters below, are used to resolve roles, favorites
	 * and subsystems by alias.
	 */
	private DefaultPartyRoleRepository roleRepository;
	private ResourcesFavoritesRepository resourcesFavoritesRepository;
	private SubSystemRepository subSystemRepository;

	@Autowired
	public void setResourcesQueryDao(ResourcesQueryDao resourcesQueryDao) {
		this.resourcesQueryDao = resourcesQueryDao;
	}

	@Autowired
	public void setRoleRepository(DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

	@Autowired
	public void setResourcesFavoritesRepository(ResourcesFavoritesRepository resourcesFavoritesRepository) {
		this.resourcesFavoritesRepository = resourcesFavoritesRepository;
	}

	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	/**
	 * Sets isCommon to "Y" when a favorites record exists for this resource id and "N" otherwise;
	 * a null or empty record is left untouched. The favorites lookup always passes the fixed value
	 * "-1" as currentUserId.
	 */
	@Override
	public void getInternal(ResourcesPo resourcesPo) {
		if (BeanUtils.isNotEmpty(resourcesPo)) {
			// 判断资源是否为常用资源
			ResourcesFavoritesPo resourcesFavoritesPo = resourcesFavoritesRepository
					.getByResIdCreateBy(b().a("resId", resourcesPo.getId()).a("currentUserId", "-1").p());
			if (BeanUtils.isNotEmpty(resourcesFavoritesPo)) {
				resourcesPo.setIsCommon("Y");
			} else {
				resourcesPo.setIsCommon("N");
			}
		}
	}

	public Class<ResourcesPo> getPoClass() {
		return ResourcesPo.class;
	}

	protected IQueryDao<String, ResourcesPo> getQueryDao() {
		return this.resourcesQueryDao;
	}

	/**
	 * Cache name handed to the base repository for this repository's cached entries.
	 */
	public String getInternalCacheName() {
		return "ibps.res";
	}

	// 根据父id 递归获取所有的子节点
	private List<ResourcesPo> getChildsByResId(String resId, List<ResourcesPo> allRes) {
		// Returns the resources below resId as one flat list, taken depth-first: each direct child
		// is followed at once by its own descendants. With allRes [A(parent 0), B(parent A),
		// C(parent 0)] and resId "0", the result is [A, B, C]. Every parentId must be non-null, or
		// equals throws, and a cycle in the parent links recurses without end.
		List<ResourcesPo> rtnList = new ArrayList<ResourcesPo>();
		Iterator<ResourcesPo> it = allRes.iterator();
		while (it.hasNext()) {
			ResourcesPo res = it.next();
			if (res.getParentId().equals(resId)) {
				rtnList.add(res);
				recursiveChilds(res.getId(), rtnList, allRes);
			}
		}
		return rtnList;
	}

	// 递归
	private void recursiveChilds(String resId, List<ResourcesPo> rtnList, List<ResourcesPo> allRes) {
		// Appends into the caller's rtnList rather than returning a list, so the whole walk builds
		// one result in place.
		Iterator<ResourcesPo> it = allRes.iterator();
		while (it.hasNext()) {
			ResourcesPo res = it.next();
			if (res.getParentId().equals(resId)) {
				rtnList.add(res);
				recursiveChilds(res.getId(), rtnList, allRes);
			}
		}
	}

	/**
	 * 检查同一子系统下的资源别名是否已存在。
	 */
	@Override
	public Boolean isAliasExists(ResourcesPo resources) {
		// A new resource (empty id) conflicts with any use of the alias in its system. An existing
		// one excludes its own id, so saving it unchanged does not count as a clash with itself.
		String systemId = resources.getSystemId();
		String alias = resources.getAlias();
		String resId = resources.getId();
		if (StringUtil.isEmpty(resId)) {
			return this.resourcesQueryDao.isAliasExists(systemId, alias) > 0;
		}
		return this.resourcesQueryDao.isAliasExists(systemId, alias, resId) > 0;
	}

	/**
	 * 检查排序号是否被使用。
	 */
	@Override
	public Boolean isSnExists(ResourcesPo resources) {
		String systemId = resources.getSystemId();
		String parentId = resources.getParentId();
		Integer sn = resources.getSn();
		String resId = resources.getId();
		// The sort number is unique only within the same system and parent; null is passed as the
		// excluded id for a resource that has not been saved yet.
		if (StringUtil.isEmpty(resId)) {
			return this.resourcesQueryDao.isSnExists(systemId, parentId, sn, null) > 0;
		}
		return this.resourcesQueryDao.isSnExists(systemId, parentId, sn, resId) > 0;
	}

	@Override
	public ResourcesPo getParentResourcesByParentId(String systemId, String parentId) {
		// When no stored parent exists, an in-memory root is built with id "0" and parentId "-1".
		// It is not saved. Id "0" is the same value loadXml treats as the root of a subsystem.
		ResourcesPo parent = get(parentId);
		if (parent != null) {
			return parent;
		}
		parent = new ResourcesPo();
		parent.setId("0");
		parent.setParentId("-1");
		parent.setSn(0);
		parent.setSystemId(systemId);
		parent.setAlias("rootNode");
		parent.setDisplayInMenu("N");
		parent.setIsFolder("Y");
		parent.setIsOpen("N");
		parent.setName("系统资源");
		return parent;
	}

	/**
	 * Older variant without the hidden-menu option and without caching. The super branch queries
	 * by systemId alone, with no roleIds.
	 */
	@Deprecated
	@Override
	public List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId) {
		if (StringUtil.isEmpty(userId)) {
			return Collections.emptyList();
		}

		List<DefaultPartyRolePo> userRoles = new ArrayList<DefaultPartyRolePo>();

		// 租户超管查询租户角色
		if (TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())) {
			String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
			DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
			if (BeanUtils.isNotEmpty(tenantRole)) {
				userRoles.add(tenantRole);
			}
		} else {
			// 超级管理员
			if (isSuper) {
				return findByKey("getByRoleIdsSystemId",
						"getIdByRoleIdsSystemId", b()
								.a("systemId", systemId).p());
			}

			userRoles = roleRepository.findUserRolesByUserId(userId);

			// 无角色返回空
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
		}

		List<String> roleIds = new ArrayList<>();
		// Null or empty role entries are skipped so that no null id enters roleIds.
		for (DefaultPartyRolePo userRole : userRoles) {
			if (BeanUtils.isEmpty(userRole)) {
				continue;
			}
			roleIds.add(userRole.getId());
		}

		return findByKey("getByRoleIdsSystemId",
				"getIdByRoleIdsSystemId", b()
						.a("roleIds", roleIds)
						.a("systemId", systemId).p());
	}

	/**
	 * 判断是否开启用户角色资源缓存。
	 *
	 * @return
	 */
	public static boolean isRoleResourcesEnabled() {
		// Role-resource caching stays off unless this property is set; it defaults to false.
		return AppUtil.getProperty("com.lc.context.role.resources.enabled", Boolean.class, false);
	}

	/**
	 * 创建权限相关数据缓存，key前缀。
	 *
	 * @return
	 */
	public static String createUserRoleResourcesCacheKeyPrefix() {
		return "role.resources";
	}

	/**
	 * 权限相关数据缓存，key值。
	 *
	 * @param userId
	 * @param isSuper
	 * @param systemId
	 * @param needHiddenMenu
	 * @return
	 */
	public static String createUserRoleResourcesCacheKey(String userId, boolean isSuper, String systemId, String needHiddenMenu) {
		// The key is built from the parts in order. For example, userId "u1", isSuper true,
		// systemId "s1" and needHiddenMenu "TRUE" give "role.resources.super.u1.s1.need.hidden".
		// The hidden-menu suffix is added only for a case-insensitive "true".
		return StringUtil.build(createUserRoleResourcesCacheKeyPrefix(), (isSuper ? ".super" : ""), ".", userId, ".", systemId, "true".equalsIgnoreCase(needHiddenMenu) ? ".need.hidden" : "");
	}

	@Override
	public List<ResourcesPo> getByUserIdSystemId(String userId, boolean isSuper, String systemId, String needHiddenMenu) {
		if (StringUtil.isBlank(userId)) {
			return Collections.emptyList();
		}

		// 获取当前系统的别名
		String systemAlias = ContextUtil.getCurrentSystemAlias();
		// 租户已启用且系统别名不为空时，按别名对应的子系统重新设置systemId
		if (TenantContext.isTenantEnabled() && StringUtil.isNotBlank(systemAlias)) {
			SubSystemPo subSystemPo = subSystemRepository.getByAlias(systemAlias);
			if (BeanUtils.isNotEmpty(subSystemPo)) {
				systemId = subSystemPo.getId();
			}
		}

		// The composed string is passed through the base class's getPKString to form the key used
		// for both the cache read and the cache writes.
		String pkString = createUserRoleResourcesCacheKey(userId, isSuper, systemId, needHiddenMenu);
		String cacheKey = getPKString(pkString);
		// The cache is read only when role-resource caching is enabled, this call is not skipping
		// the cache and the cache is open. Only a non-empty cached list is returned, so an empty
		// result is queried again each time.
		if (isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
			CacheObject cacheObject = getCache().get(getCacheName(), cacheKey, isCacheNullObject());
			List<ResourcesPo> data = (List<ResourcesPo>) cacheObject.getValue();
			if (BeanUtils.isNotEmpty(data)) {
				return data;
			}
		}

		List<DefaultPartyRolePo> userRoles = new ArrayList<DefaultPartyRolePo>();

		// 租户超管查询租户角色
		if (TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())) {
			String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
			DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
			if (BeanUtils.isNotEmpty(tenantRole)) {
				userRoles.add(tenantRole);
			}
		} else {
			// 超级管理员
			if (isSuper) {
				// Super users get every resource of the system, with no roleIds. needHiddenMenu
				// goes into the query only when it equals "true" ignoring case, which matches the
				// key suffix.
				MapBuilder mapBuilder = b().a("systemId", systemId);
				if ("true".equalsIgnoreCase(needHiddenMenu)) {
					mapBuilder.a("needHiddenMenu", needHiddenMenu);
				}
				List<ResourcesPo> resourcesPos = findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", mapBuilder.p());

				// The result is cached under the same three conditions as the read, even when
				// empty, though an empty entry is never served.
				if (isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
					getCache().set(getCacheName(), cacheKey, resourcesPos);
				}
				return resourcesPos;

			}

			// For ordinary users, having no roles returns an empty list and writes nothing to the
			// cache.
			userRoles = roleRepository.findUserRolesByUserId(userId);

			// 无角色返回空
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
		}

		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo userRole : userRoles) {
			if (BeanUtils.isEmpty(userRole)) {
				continue;
			}
			roleIds.add(userRole.getId());
		}

		// The same hidden-menu rule as the super branch, now with the role ids added.
		MapBuilder mapBuilder = b().a("roleIds", roleIds).a("systemId", systemId);
		if ("true".equalsIgnoreCase(needHiddenMenu)) {
			mapBuilder.a("needHiddenMenu", needHiddenMenu);
		}
		List<ResourcesPo> resourcesPos = findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", mapBuilder.p());

		if (isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()) {
			getCache().set(getCacheName(), cacheKey, resourcesPos);
		}
		return resourcesPos;
	}

	/**
	 * 按常用资源id获取
	 * 
	 * @param queryFilter
	 * @return
	 */
	@Override
	public List<ResourcesPo> queryByFavorites(QueryFilter queryFilter) {
		// The filter must carry favoritesUserId and isSuper. A missing isSuper throws
		// NullPointerException when unboxed to boolean. A user id of "-1" takes the same branch as
		// a super user.
		String userId = (String) queryFilter.getParams().get("favoritesUserId");
		boolean isSuper = (boolean) queryFilter.getParams().get("isSuper");
		if (!isSuper && !"-1".equals(userId)) {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			// 无角色返回空
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
			List<String> roleIds = new ArrayList<>();
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			// Non-super users are limited to favorites reachable through their role ids, which are
			// added to the caller's filter before the query runs.
			queryFilter.addParamsFilter("roleIds", roleIds);
			return queryByKey("queryByFavorites", "queryIdsByFavorites", queryFilter);
		} else {
			return queryByKey("querySuperSysByFavorites", "queryIdsSuperSysByFavorites", queryFilter);
		}
	}

	@Override
	public List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper) {
		// Returns every resource the user may see, outside request-mapping entries, with those in
		// the user's favorites marked checked and disabled.
		List<ResourcesPo> allResourcesList;
		List<String> roleIds = new ArrayList<>();

		// 取得全部资源（排除requestMapping的）
		if (isSuper) {
			allResourcesList = findByKey("findAllNotRequest", "findIdsAllNotRequest", null);
		} else {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			// 无角色返回空
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}

			// A null systemId is passed here, so the role-based lookup is not limited to one
			// subsystem.
			allResourcesList = findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId",
					b()
							.a("roleIds", roleIds)
							.a("systemId", null).p());
		}
		if (BeanUtils.isEmpty(allResourcesList)) {
			return Collections.emptyList();
		}

		// 取得匹配用常用资源
		List<ResourcesPo> resourcesPos = findByKey("queryByFavorites", "queryIdsByFavorites", b()
				.a("favoritesUserId", userId)
				.a("roleIds", roleIds).p());
		if (BeanUtils.isEmpty(resourcesPos)) {
			return allResourcesList;
		}

		// 匹配用Set
		Set<String> ids = new HashSet<>();
		for (ResourcesPo po : resourcesPos) {
			ids.add(po.getId());
		}
		// 判断常用资源
		for (ResourcesPo po : allResourcesList) {
			if (ids.contains(po.getId())) {
				po.setChecked("true");
				po.setChkDisabled(true);
			}
		}
		return allResourcesList;
	}

	@Override
	public List<ResourcesPo> findCheckedByUserId(String userId, boolean isSuper, String systemId) {
		List<ResourcesPo> allResourcesList;
		List<ResourcesPo> allFavoritesList;
		List<String> roleIds = new ArrayList<>();
		// 取得全部资源（排除requestMapping的）
		if (isSuper) {
			// The super branch passes null roleIds to the same role-based query, and takes its
			// favorites from the super-system favorites query.
			allResourcesList = findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId", b()
					.a("roleIds", null)
					.a("systemId", systemId).p());
			allFavoritesList = findByKey("querySuperSysByFavorites",
					"queryIdsSuperSysByFavorites", b().a("favoritesUserId", userId).p());
		} else {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			// 无角色返回空
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.emptyList();
			}
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			allResourcesList = findByKey("findNotRequestByRoleIdsSystemId",
					"findIdsNotRequestByRoleIdsSystemId", b()
							.a("roleIds", roleIds)
							.a("systemId", systemId).p());
			allFavoritesList = findByKey("queryByFavorites", "queryIdsByFavorites", b()
					.a("favoritesUserId", userId)
					.a("roleIds", roleIds).p());
		}
		// No visible resources gives an empty list, and no favorites gives the resources unmarked.
		// Otherwise the matching works as in the two-argument variant.
		if (BeanUtils.isEmpty(allResourcesList)) {
			return Collections.emptyList();
		}
		// 判断常用资源
		if (BeanUtils.isEmpty(allFavoritesList)) {
			return allResourcesList;
		}

		// 匹配用Set
		Set<String> ids = new HashSet<>();
		for (ResourcesPo po : allFavoritesList) {
			ids.add(po.getId());
		}

		for (ResourcesPo po : allResourcesList) {
			if (ids.contains(po.getId())) {
				po.setChecked("true");
				po.setChkDisabled(true);
			}
		}
		return allResourcesList;
	}

	@Override
	public List<ResourcesPo> findByUserId(String userId, boolean isSuper) {
		// Super users get every resource through findAll. Others get the resources of their roles
		// across all systems, since no systemId is passed.
		if (StringUtil.isEmpty(userId)) {
			return Collections.emptyList();
		}
		
		if (isSuper) {
			return this.findByKey("findAll", "findAllIds", null);
		}

		List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
		// 无角色返回空
		if (BeanUtils.isEmpty(userRoles)) {
			return Collections.emptyList();
		}

		List<String> roleIds = new ArrayList<>();
		for (DefaultPartyRolePo userRole : userRoles) {
			roleIds.add(userRole.getId());
		}

		return this.findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId",
				b().a("roleIds", roleIds).p());
	}

	@Override
	public Set<String> findIDSetByUserId(String userId, boolean isSuper) {
		// Collapses findByUserId's list into a set of ids, so duplicate rows count once.
		List<ResourcesPo> result = findByUserId(userId, isSuper);
		Set<String> idSet = new HashSet<>();
		Iterator<ResourcesPo> iterator = result.iterator();
		while (iterator.hasNext()) {
			ResourcesPo po = iterator.next();
			idSet.add(po.getId());
		}
		return idSet;
	}

	@Override
	public Set<String> findUrlSetByUserId(String userId, boolean isSuper) {
		// Only non-blank default URLs are kept; resources sharing a URL add it once.
		List<ResourcesPo> result = findByUserId(userId, isSuper);
		Set<String> idSet = new HashSet<>();
		Iterator<ResourcesPo> iterator = result.iterator();
		while (iterator.hasNext()) {
			ResourcesPo po = iterator.next();
			if(StringUtil.isNotBlank(po.getDefaultUrl())) {
				idSet.add(po.getDefaultUrl());
			}
		}
		return idSet;
	}

	@Override
	public List<ResourcesPo> getByParentIdAndSystemId(String parentId, String systemId) {
		// A null page asks for the whole result rather than a single page. Both filters use
		// equality on parent and system, and findByParentIdAndSystemId builds the identical
		// filter.
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(null);
		queryFilter.addFilterWithRealValue("PARENT_ID_", parentId, parentId, QueryOP.EQUAL);
		queryFilter.addFilterWithRealValue("SYSTEM_ID_", systemId, systemId, QueryOP.EQUAL);
		return this.query(queryFilter);
	}

	@Override
	public List<ResourcesPo> findByParentIdAndSystemId(String parentId, String systemId) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(null);
		queryFilter.addFilterWithRealValue("PARENT_ID_", parentId, parentId, QueryOP.EQUAL);
		queryFilter.addFilterWithRealValue("SYSTEM_ID_", systemId, systemId, QueryOP.EQUAL);
		return this.query(queryFilter);
	}

	@Override
	public ResourcesPo getByUrl(String url) {
		// Returns the first match in query order, or null when no resource has the URL.
		List<ResourcesPo> resourcesPos = findByUrl(url);
		if(resourcesPos.size() != 0) {
			return resourcesPos.get(0);
		}
		return null;
	}

	@Override
	public List<ResourcesPo> findByUrl(String url) {
		return this.findByKey("getResourceByUrl", "getResourceIdsByUrl",
				b()
						.a("url", url).p());
	}

	@Override
	public String loadXml(String subSysId, String id) throws Exception {
		// Empty ids, or no matching data, give an empty string rather than XML.
		if (StringUtil.isEmpty(subSysId) || StringUtil.isEmpty(id)) {
			return "";
		}

		// 初始化
		ResourcesXml resourcesXml = null;
		ResourcesXml resourcesXmlTmp = null;
		// parentId == 0 的时候，为根节点资源。所以需要将所有parentId ==
		// 0的资源全部提取出来。
		if ("0".equals(id)) {
			// For id "0", all top-level resources of the subsystem are placed, each with its
			// subtree, inside one container element. Any other id makes that single resource the
			// root.
			List<ResourcesPo> resourcesPos = findByKey("getBySystemIdAndParentId", "getIdsBySystemIdAndParentId",
					b()
							.a("parentId", id)
							.a("systemId", subSysId).p());
			if (BeanUtils.isNotEmpty(resourcesPos)) {
				resourcesXml = new ResourcesXml();
				for (ResourcesPo res : resourcesPos) {
					resourcesXmlTmp = createResourcesXml(res);
					resourcesXml.addResource(resourcesXmlTmp);
				}
			}
		} else {
			ResourcesPo res = get(id);
			if (BeanUtils.isNotEmpty(res)) {
				resourcesXml = createResourcesXml(res);
			}
		}

		if (BeanUtils.isEmpty(resourcesXml)) {
			return "";
		}
		// The assembled tree is serialized with JAXB as a ResourcesXml document.
		return JAXBUtil.marshall(resourcesXml, ResourcesXml.class);
	}

	/**
	 * 根据ResourcesPo创建ResourcesXml（递归方法） 子资源Xml通过loadSubXml方法进行添加。
	 *
	 * @param res
	 * @return ResourcesXml
	 */
	private ResourcesXml createResourcesXml(ResourcesPo res) {
		// 初始化ResourcesXml
		ResourcesXml result = new ResourcesXml(res.getName(), res.getAlias(), res.getIcon(), res.getResourceType(), res.getIsFolder(),
				res.getIsOpen(), res.getDisplayInMenu(), res.getDefaultUrl(), res.getSn(), res.getDesc(), res.getBgColor(),
				res.getTenantType());

		// 查找子资源
		List<ResourcesXml> resList = loadSubXml(res);
		// createResourcesXml and loadSubXml call each other, running one child query per node,
		// depth-first. Children are attached only when some exist, so a leaf node keeps no child
		// list.
		if (BeanUtils.isNotEmpty(resList)) {
			result.setResources(resList);
		}
		return result;
	}

	/**
	 * 载入子资源的xml对象 递归子资源并拼装成ResourcesXml添加到resourcesXml中。
	 *
	 * @param res
	 * @return List<ResourcesXml>
	 */
	private List<ResourcesXml> loadSubXml(ResourcesPo res) {
		// 查找子资源
		List<ResourcesPo> resourcesPos = findByKey("getBySystemIdAndParentId", "getIdsBySystemIdAndParentId",
				b().a("parentId", res.getId())
						.a("systemId", res.getSystemId()).p());
		// Returns null rather than an empty list when there are no children; createResourcesXml
		// checks for this.
		if (BeanUtils.isEmpty(resourcesPos)) {
			return null;
		}
		List<ResourcesXml> subXmls = new ArrayList<ResourcesXml>();
		ResourcesXml xml = null;
		for (ResourcesPo subRes : resourcesPos) {
			xml = createResourcesXml(subRes);
			subXmls.add(xml);
		}
		return subXmls;
	}

	@Override
	public List<ResourcesPo> findNullTypeBySystemId(String subSysId) {
		// The subsystem id is passed as a bare value, not as a parameter map.
		return this.findByKey("findNullTypeBySystemId", "findIdsNullTypeBySystemId", subSysId);
	}

	@Override
	public Integer getMaxSn(String parentId, String systemId) {
		return resourcesQueryDao.getMaxSn(parentId, systemId);
	}

	@Override
	public List<ResourcesPo> findByParentId(String parentId) {
		return this.findByKey("findByParentId", "findIdsByParentId", parentId);
	}

	@Override
	public List<ResourcesPo> findByPath(String path) {
		// "%" is appended to the path, so the value acts as a prefix pattern. For example, "a.b."
		// becomes "a.b.%".
		return this.findByKey("findByPath", "findIdsByPath", StringUtil.build(path, "%"));
	}

	@Override
	public ResourcesPo getBySystemIdAlias(String subSysId, String alias) {
		// Only the id is looked up by system and alias. The full record is then loaded through
		// get, and null is returned when no id matches.
		ResourcesPo resourcesPo = resourcesQueryDao.getByKey("getIdBySystemIdAlias", b().a("systemId", subSysId).a("alias", alias).p());
		return BeanUtils.isEmpty(resourcesPo) ? null : get(resourcesPo.getId());
	}

	@Override
	public List<ResourcesPo> findCheckedByTenant(String systemId) {
		// Calls the DAO directly rather than going through findByKey.
		return resourcesQueryDao.getBySystemId(systemId);
	}

	@Override
	public List<ResourcesPo> findTenantCheckedBySystemAlias(String systemAlias) {
		// The same key is given for both the record query and the id query.
		return this.findByKey("findTenantCheckedBySystemAlias", "findTenantCheckedBySystemAlias",
				b().a("systemAlias", systemAlias).p());
	}

	@Override
	public List<ResourcesPo> findByTenantType(String type) {
		return this.findByKey("findByTenantType", "findIdsByTenantType", type);
	}

	@Override
	public List<ResourcesPo> findByAliases(List<String> resourceAliases) {
		// The alias list is passed whole as a single parameter entry.
		return this.findByKey("findByAliases", "findIdsByAliases", b().a("resourceAliases", resourceAliases).p());
	}

}
