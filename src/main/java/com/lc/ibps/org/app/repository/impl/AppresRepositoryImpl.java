/*
 * Reads a system's menu resources as a tree and combines them with role grants and per-user
 * favorites. The role-grant methods put the granted resource ids into a set, then mark or filter
 * the resource list against it. The favorites methods do the same with favorite ids, setting
 * checked to "true". Menu data is loaded by a super-user query or by the user's role ids, gets a
 * synthetic root appended, and is cached per user, super flag and sign when caching is switched
 * on. XML export walks the parent-child links depth-first, either from one resource or from the
 * root id "0".
 */
package com.lc.ibps.org.app.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.app.domain.Appres;
import com.lc.ibps.org.app.persistence.dao.AppresQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.persistence.vo.AppresXml;
import com.lc.ibps.org.app.repository.AppResFavoritesRepository;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.persistence.dao.RoleResourceQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;
import com.lc.ibps.org.auth.repository.impl.ResourcesRepositoryImpl;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.oschina.j2cache.CacheObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 资源服务实现类
 */
@Repository
public class AppresRepositoryImpl extends AbstractRepository<String, AppresPo, Appres> implements AppresRepository {
	/**
	 * Main DAO for resource rows; it is also handed to the base class through getQueryDao, so the
	 * inherited get and findByKey calls run against it.
	 */
	private AppresQueryDao appresQueryDao;

	private RoleResourceQueryDao commonRoleResourceQueryDao;
	private RoleResourceRepository commonRoleResourceRepository;

	private DefaultPartyRoleRepository roleRepository;
	private AppResFavoritesRepository appResFavoritesRepository;


	/**
	 * Setter injection; every collaborator below must be set before any query method runs, or the
	 * calls that use it fail.
	 */
	@Autowired
	public void setAppresQueryDao(AppresQueryDao appresQueryDao) {
		this.appresQueryDao = appresQueryDao;
	}

	@Autowired
	public void setCommonRoleResourceQueryDao(RoleResourceQueryDao commonRoleResourceQueryDao) {
		this.commonRoleResourceQueryDao = commonRoleResourceQueryDao;
	}

	@Autowired
	public void setCommonRoleResourceRepository(RoleResourceRepository commonRoleResourceRepository) {
		this.commonRoleResourceRepository = commonRoleResourceRepository;
	}

	@Autowired
	public void setRoleRepository(DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

	@Autowired
	public void setAppResFavoritesRepository(AppResFavoritesRepository appResFavoritesRepository) {
		this.appResFavoritesRepository = appResFavoritesRepository;
	}

	public Class<AppresPo> getPoClass() {
		return AppresPo.class;
	}

	protected IQueryDao<String, AppresPo>  getQueryDao() {
		return this.appresQueryDao;
	}

	/**
	 * Cache region name used for this repository's cached resource entries.
	 */
	public String getInternalCacheName() {
		return "ibps.res";
	}

	/**
	 * Fills the isCommon flag on a loaded resource: "Y" when a favorites record exists for its id
	 * under user id "-1", otherwise "N". A null or empty resource is left untouched.
	 */
	@Override
	public void getInternal(AppresPo appresPo) {
		if (BeanUtils.isNotEmpty(appresPo)) {
			AppResFavoritesPo resourcesFavoritesPo = this.appResFavoritesRepository
					.getByResIdCreateBy(b().a("resId", appresPo.getId()).a("currentUserId", "-1").p());

			if (BeanUtils.isNotEmpty(resourcesFavoritesPo)) {
				appresPo.setIsCommon("Y");
			} else {
				appresPo.setIsCommon("N");
			}
		}
	}

	/**
	 * Returns the stored resource for parentId. If none exists, it builds an unsaved root folder
	 * with id "0" and parentId "-1", so callers always get a non-null node to hang top-level menus
	 * under.
	 */
	@Override
	public AppresPo getParentResourcesByParentId(String systemId, String parentId) {
		AppresPo parent = get(parentId);
		if (parent != null) {
			return parent;
		}
		parent = new AppresPo();
		parent.setId("0");
		parent.setParentId("-1");
		parent.setSn(0);
		parent.setSystemId(systemId);
		parent.setAlias("rootNode");
		parent.setDisplayInMenu("N");
		parent.setIsFolder("Y");
		parent.setIsOpen("Y");
		parent.setName("菜单资源");
		return parent;
	}

	@Override
	public List<AppresPo> findRoleResTreeChecked(String roleId, String systemId) {
		List<RoleResourcePo> roleResourcesList = commonRoleResourceQueryDao.getByRoleSystem(roleId, systemId);
		Set<String> set = new HashSet<String>();
		for (RoleResourcePo rolRes : roleResourcesList) {
			set.add(rolRes.getResId());
		}
		List<AppresPo> resourcesList = findByKey("findBySystemId","findIdsBySystemId", systemId);
		if (resourcesList != null) {
			for (AppresPo res : resourcesList) {
				if (set.contains(res.getId())) { // 存在该权限，则给回显字段赋值为true
					res.setChecked("true");
				} else {
					res.setChecked("false");
				}
			}
		}
		return resourcesList;
	}

	@Override
	public List<AppresPo> findRoleResDataChecked(String roleId, String systemId, String parentResourceId) {
		List<AppresPo>  resourcesList = findByKey("findBySystemIdAndParentId","findIdsBySystemIdAndParentId", b()
				.a("systemId", systemId)
				.a("parentId", parentResourceId)
				.p());
		// No children under this parent means there is nothing to mark, so a new empty list is
		// returned before any role-resource query.
		if (BeanUtils.isEmpty(resourcesList)){
			return new ArrayList<AppresPo>();
		}
		// The role-resource lookup is narrowed to the ids of the children just loaded, so only
		// grants relevant to this level are fetched.
		Set<String> resset = new HashSet<>();
		for (AppresPo appResPo : resourcesList) {
			resset.add(appResPo.getId());
		}
		List<RoleResourcePo> roleResourcesList= commonRoleResourceRepository.findByKey("findByRoleSystemRes", "findByRoleSystemRes",   b()
				.a("roleId", roleId)
				.a("systemId", systemId)
				.a("resIds", resset)
				.p());

		Set<String> set = new HashSet<String>();
        for (RoleResourcePo rolRes : roleResourcesList) {
            set.add(rolRes.getResId());
        }
		
		// Every child is given an explicit "true" or "false", so stale checked values on the
		// returned objects are overwritten.
		for (AppresPo res : resourcesList) {
			if (set.contains(res.getId())) { // 存在该权限，则给回显字段赋值为true
				res.setChecked("true");
			} else {
				res.setChecked("false");
			}
		}
		return resourcesList;
	}

	@Override
	public List<AppresPo> findRoleResTreeList(String roleId, String systemId) {
		List<RoleResourcePo> roleResourcesList = commonRoleResourceQueryDao.getByRoleSystem(roleId, systemId);
		Set<String> set = new HashSet<String>();
		for (RoleResourcePo rolRes : roleResourcesList) {
			set.add(rolRes.getResId());
		}
		List<AppresPo> rtnList = new ArrayList<AppresPo>();
		List<AppresPo> resourcesList = findByKey("findBySystemId" ,"findIdsBySystemId",systemId);
		if (resourcesList != null) {
			for (AppresPo res : resourcesList) {
				if (set.contains(res.getId())) {
					rtnList.add(res);
				}
			}
		}
		return rtnList;
	}

	@Override
	public String loadXml(String subSysId, String id) throws Exception {
		if (StringUtil.isEmpty(subSysId) || StringUtil.isEmpty(id)) {
			return "";
		}
		AppresXml appresXml = null;
		AppresXml appresXmlTmp = null;
		// The root itself is not a stored row, so its top-level children are exported inside an
		// AppresXml container that holds no fields of its own.
		if ("0".equals(id)) {
			List<AppresPo> resList = findByKey("findBySystemIdAndParentId", "findIdsBySystemIdAndParentId", b().a("parentId", id).a("systemId", subSysId).p());
			if (BeanUtils.isNotEmpty(resList)) {
				appresXml = new AppresXml();
				for (AppresPo res : resList) {
					appresXmlTmp = createAppresXml(res);
					appresXml.addAppres(appresXmlTmp);
				}
			}
		} else {
			AppresPo res = get(id);
			if (BeanUtils.isNotEmpty(res)) {
				appresXml = createAppresXml(res);
			}
		}
		if (BeanUtils.isEmpty(appresXml)) {
			return "";
		} else {
			return JAXBUtil.marshall(appresXml, AppresXml.class);
		}
	}

	/**
	 * Copies the display fields into an XML node, then recurses through loadSubXml. Recursion
	 * stops only at a resource with no children, so the parentId links must form a tree; a cycle
	 * would never end.
	 */
	private AppresXml createAppresXml(AppresPo res) {
		AppresXml result = new AppresXml(res.getName(), res.getAlias(), res.getIconType(), res.getIcon(), res.getIconBgColor(), res.getIconFontColor(), res.getDefaultUrl(), res.getIsFolder(), res.getDisplayInMenu(), res.getIsOpen(), res.getSn(), res.getBgColor(), res.getDesc());
		List<AppresXml> resList = loadSubXml(res);
		if (BeanUtils.isNotEmpty(resList)) {
			result.setAppres(resList);
		}
		return result;
	}

	private List<AppresXml> loadSubXml(AppresPo res) {
		List<AppresPo> resList = findByKey("findBySystemIdAndParentId", "findIdsBySystemIdAndParentId", b().a("parentId", res.getId()).a("systemId", res.getSystemId()).p());

		// Returns null rather than an empty list, so createAppresXml leaves a leaf node's children
		// unset.
		if (BeanUtils.isEmpty(resList)) {
			return null;
		}
		List<AppresXml> subXmls = new ArrayList<AppresXml>();
		AppresXml xml = null;
		for (AppresPo subRes : resList) {
			xml = createAppresXml(subRes);
			subXmls.add(xml);
		}
		return subXmls;
	}

	@Override
	public List<AppresPo> findBySystemIdAndParentId(String systemId, String parentId) {
		return findByKey("findBySystemIdAndParentId", "findIdsBySystemIdAndParentId", b().a("parentId", parentId).a("systemId", systemId).p());
	}

	@Override
	public List<AppresPo> findNullType() {
		return findByKey("findNullType", "findIdsNullType",null);
	}

	/**
	 * Shared prefix of the per-user menu cache keys built below.
	 */
	public static String createUserRoleResourcesCacheKeyPrefix() {
		return "role.app.resources";
	}
	/**
	 * Joins the parts in order: user u1 in system s1 gives role.app.resources.u1.s1, or
	 * role.app.resources.super.u1.s1 for a super user, so super and normal views are cached apart.
	 */
	public static String createUserRoleResourcesCacheKey(String userId, boolean isSuper, String systemId) {
		return StringUtil.build(createUserRoleResourcesCacheKeyPrefix(), (isSuper ? ".super" : ""), ".", userId, ".", systemId);
	}

	/**
	 * The sign takes the system slot of the cache key, and blank becomes "". The cache is read
	 * only when role-resource caching is enabled, caching is open and not skipped. An empty cached
	 * list counts as a miss and is rebuilt.
	 */
	private List<AppresPo> findAllResourcesList(String userId, String sign) {
		boolean isSuper = ContextUtil.isSuper();
		String pkString = createUserRoleResourcesCacheKey(userId, isSuper, StringUtil.isBlank(sign) ? "" : sign);
		String cacheKey = getPKString(pkString);
		if(ResourcesRepositoryImpl.isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()){
			CacheObject cacheObject = getCache().get(getCacheName(), cacheKey,isCacheNullObject());
			List<AppresPo> data = (List<AppresPo>) cacheObject.getValue();
			if (BeanUtils.isNotEmpty(data)) {
				return data;
			}
		}

		List<String> roleIds = new ArrayList<String>();
		List<AppresPo> allResourcesList;
		// Super users get every resource from the not-request query. Other users get the resources
		// of the current context user's roles, with no system filter, and get an empty list when
		// they hold no roles.
		if (isSuper) {
			allResourcesList = findByKey("findAllNotRequest", "findIdsAllNotRequest", null);
		} else {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(ContextUtil.getCurrentUserId());
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.<AppresPo> emptyList();
			}
			for (DefaultPartyRolePo userRole : userRoles) {
				// Empty role entries are skipped so they add no id to the role filter.
				if (BeanUtils.isNotEmpty(userRole)){
					roleIds.add(userRole.getId());
				}
			}
			allResourcesList = findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId", b().a("roleIds", roleIds).a("systemId", null).p());
		}

		// A non-blank sign makes the favorites of userId be marked checked "true" in the full
		// list. The roleIds list stays empty for super users, whose favorites query takes no
		// roles.
		if (StringUtil.isNotBlank(sign)) {
			List<AppresPo> appresPos = findByKey(isSuper ? "querySuperSysByFavorites" : "queryByFavorites", isSuper ? "queryIdsSuperSysByFavorites" : "queryIdsByFavorites", b().a("favoritesUserId", userId).a("roleIds", roleIds).p());
			if (BeanUtils.isEmpty(appresPos)) {
				appresPos = Collections.<AppresPo> emptyList();
			}
			// 获取 Favorites
			Set<String> ids = new HashSet<String>();
			for (AppresPo po : appresPos) {
				ids.add(po.getId());
			}
			// favorites匹配成功
			for (AppresPo po : allResourcesList) {
				if (ids.contains(po.getId())) {
					po.setChecked("true");
				}
			}
		}

		// The list is made non-null before the synthetic root is added, so even a user with no
		// visible resources gets the root node.
		if (BeanUtils.isEmpty(allResourcesList)) {
			allResourcesList = new ArrayList<AppresPo>();
		}
		// Called as ("0", "0"), so a stored resource with id "0" is used if one exists; otherwise
		// the built root carries system id "0".
		AppresPo root = getParentResourcesByParentId("0", "0");
		allResourcesList.add(root);

		// What is cached already includes the root and the favorite marks, so a cache hit returns
		// the same shape as a fresh build.
		if(ResourcesRepositoryImpl.isRoleResourcesEnabled() && !isSkipCache() && isCacheOpenning()){
			getCache().set(getCacheName(), cacheKey, allResourcesList);
		}
		return allResourcesList;
	}

	@Override
	public List<AppresPo> findMenuData() {
		// Uses the current context user and no sign, so no favorites are marked.
		String userId = ContextUtil.getCurrentUserId();
		return findAllResourcesList(userId, null);
	}

	@Override
	public List<AppresPo> findMenuData(String userId, String sign) {
		return findAllResourcesList(userId, sign);
	}

	@Override
	public AppresPo findBySystemIdAlias(String subSysId, String alias) {
		AppresPo appresPo = appresQueryDao.getByKey("findIdsBySystemIdAlias", b().a("systemId", subSysId).a("alias", alias).p());
		return BeanUtils.isEmpty(appresPo) ? null : get(appresPo.getId());
	}

	@Override
	public List<AppresPo> findByPath(String id) {
		// Wraps the id in % on both sides; id 12 becomes %12%, a contains-style pattern for the
		// path query.
		return findByKey("findByPath","findIdsByPath", StringUtil.build("%", id, "%"));
	}

	@Override
	public List<AppresPo> queryByFavorites(QueryFilter queryFilter) {
		String userId = (String) queryFilter.getParams().get("favoritesUserId");
		boolean isSuper = (Boolean) queryFilter.getParams().get("isSuper");
		if (!isSuper && !"-1".equals(userId)) {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.<AppresPo> emptyList();
			}
			List<String> roleIds = new ArrayList<String>();
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			// The role ids are added to the caller's filter itself before the favorites query
			// runs.
			queryFilter.addParamsFilter("roleIds",roleIds);
			return queryByKey("queryByFavorites", "queryIdsByFavorites", queryFilter);
		} else {
			return queryByKey("querySuperSysByFavorites","queryIdsSuperSysByFavorites"  ,queryFilter);
		}
	}

	@Override
	public List<AppresPo> findCheckedByUserId(String userId, boolean isSuper) {
		List<String> roleIds = new ArrayList<String>();
		List<AppresPo> allResourcesList;
		List<AppresPo> allFavoritesList;
		if (isSuper) {
			allResourcesList = findByKey("findAllNotRequest", "findIdsAllNotRequest", null);
			allFavoritesList = findByKey("querySuperSysByFavorites","queryIdsSuperSysByFavorites"  ,b().a("favoritesUserId", userId).p());
		} else {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.<AppresPo> emptyList();
			}
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}

			allResourcesList = findByKey("findNotRequestByRoleIdsSystemId", "findIdsNotRequestByRoleIdsSystemId", b().a("roleIds", roleIds).a("systemId", null).p());
			allFavoritesList = findByKey("queryByFavorites","queryIdsByFavorites"  ,b().a("favoritesUserId", userId).a("roleIds", roleIds).p());
		}
		// No visible resources gives an empty list. No favorites returns the list unmarked.
		if (BeanUtils.isEmpty(allResourcesList)) {
			return Collections.<AppresPo> emptyList();
		}
		if (BeanUtils.isEmpty(allFavoritesList)) {
			return allResourcesList;
		}

		// 获取 Favorites
		Set<String> ids = new HashSet<String>();
		for (AppresPo po : allFavoritesList) {
			ids.add(po.getId());
		}
		// favorites匹配成功
		for (AppresPo po : allResourcesList) {
			if (ids.contains(po.getId())) {
				po.setChecked("true");
			}
		}
		return allResourcesList;
	}

	@Override
	public List<AppresPo> findByUserId(String userId, boolean isSuper) {
		if (StringUtil.isEmpty(userId)) {
			return Collections.<AppresPo> emptyList();
		}
		if (isSuper) {
			return findByKey("findAll", "findAllIds", null);
		} else {
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(userId);
			if (BeanUtils.isEmpty(userRoles)) {
				return Collections.<AppresPo> emptyList();
			}
			List<String> roleIds = new ArrayList<String>();

			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			return findByKey("getByRoleIdsSystemId", "getIdByRoleIdsSystemId", b().a("roleIds", roleIds).p());
		}
	}

	@Override
	public List<AppresPo> findCheckedByTenant(String systemId) {
		return appresQueryDao.findBySystemId(systemId);
	}

	@Override
	public Integer isAliasExists(AppresPo appresPo) {
		String systemId = appresPo.getSystemId();
		String alias = appresPo.getAlias();
		String resId = appresPo.getId();
		if (StringUtil.isEmpty(resId)) {
			return appresQueryDao.isAliasExists(systemId, alias, null);
		}
		return appresQueryDao.isAliasExists(systemId, alias, resId);
	}

	@Override
	public Integer isSnExists(AppresPo appresPo) {
		String systemId = appresPo.getSystemId();
		String parentId = appresPo.getParentId();
		Integer sn = appresPo.getSn();
		String resId = appresPo.getId();
		if (StringUtil.isEmpty(resId)) {
			return appresQueryDao.isSnExists(systemId, parentId, sn, null);
		}
		return appresQueryDao.isSnExists(systemId, parentId, sn, resId);
	}

	@Override
	public Integer getMaxSn(String systemId, String parentId) {
		return appresQueryDao.getMaxSn(systemId, parentId);
	}
	@Override
	public List<AppresPo> findByAliases(List<String> appresAliases){
		return findByKey("findByAliases", "findIdsByAliases", b().a("appresAliases", appresAliases).p());
	}
}
