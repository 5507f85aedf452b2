/*
 * Loads subsystems and works out which subsystems a user may see, with an optional per-user cache
 * guarded by the subsys enabled property. For a user, a super user gets every subsystem; a tenant
 * admin whose tenant id is "-999" is mapped through the configured tenant role; any other user
 * goes through the roles found for their account. The subsystem aliases of those roles select the
 * subsystems. Other lookups resolve an id through a DAO key query and then reload the row by id
 * through the inherited get.
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.api.org.service.IPartyRoleService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.cache.Cachable;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.auth.domain.SubSystem;
import com.lc.ibps.org.auth.persistence.dao.SubSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.util.ArrayList;
import java.util.List;

import net.oschina.j2cache.CacheObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class SubSystemRepositoryImpl extends AbstractRepository<String, SubSystemPo, SubSystem> implements SubSystemRepository {
	/**
	 * @Fields subSysEnabled : 是否启用提升缓存性能的subsys缓存
	 */
	@Value("${com.lc.context.subsys.enabled:false}")
	private boolean subSysEnabled;
	
	private SubSystemQueryDao subSystemQueryDao;
	private DefaultPartyRoleRepository roleRepository;
	private IPartyRoleService roleService;
	
	@Autowired
	public void setSubSystemQueryDao(SubSystemQueryDao subSystemQueryDao) {
		this.subSystemQueryDao = subSystemQueryDao;
	}
	
	@Autowired
	@Lazy
	public void setRoleRepository(DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}
	
	@Autowired
	public void setRoleService(IPartyRoleService roleService) {
		this.roleService = roleService;
	}

	@Override
	public Class<SubSystemPo> getPoClass() {
		return SubSystemPo.class;
	}
	
	@Override
	protected IQueryDao<String, SubSystemPo> getQueryDao() {
		return subSystemQueryDao;
	}
	
	/**
	 * Both cache names are the ones the inherited cache calls use when this class reads or writes
	 * cached subsystem lists.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}
	
	@Override
	public String getShortCacheName() {
		return "ibps.res.short";
	}
	
	@Override
	public SubSystemPo getRoot(String rootId) {
		
		// Builds an in-memory root node that is not read from the database; its parent id is "-1"
		// so it sits above every stored subsystem.
		SubSystemPo po = new SubSystemPo();
		po.setId(rootId);
		po.setParentId("-1");
		po.setName("子系统根节点");
		return po;
	}

	@Override
	public Integer isAliasExist(String alias) {
		return subSystemQueryDao.isAliasExist(alias);
	}

	@Override
	public Integer isAliasExist(String alias, String id) {
		return subSystemQueryDao.isAliasExist(alias, id);
	}

	@Override
	public SubSystemPo getByAlias(String alias) {
		SubSystemPo subSystemPo = subSystemQueryDao.getByKey("getByAlias",alias);
		// Reloads by id through the inherited get rather than returning the key-query row
		// directly, and returns null when no alias matches.
		return BeanUtils.isEmpty(subSystemPo)?null:get(subSystemPo.getId());
	}

	@Override
	public List<SubSystemPo> findByPath(String path) {
		// Appends a trailing "%" to the path as a wildcard for the findByPath query.
		return this.findByKey("findByPath", "findIdsByPath", StringUtil.build(path, "%"));
	}
	
	
	/**
	 * 用户子系统缓存键的前缀
	 */
	public static String createUserSubsysCacheKeyPrefix() {
		return "subsys";
	}
	
	/**
	 * 以用户账号生成用户子系统缓存键
	 */
	public static String createUserSubsysCacheKey(String account, boolean isSuper) {
		// For example, account "admin" gives "subsys.super.admin" when isSuper is true and
		// "subsys.admin" otherwise, so super and normal lookups never share an entry.
		return StringUtil.build(createUserSubsysCacheKeyPrefix(), isSuper?".super":"", ".", account);
	}
	
	@Override
	public List<SubSystemPo> getSubsystemListByUser(Boolean isSuper, String account) {
		String pkString = createUserSubsysCacheKey(account, isSuper); 
		String cacheKey = getPKString(pkString);
		// A cached list is used only if it is non-empty. An empty list that was stored earlier is
		// ignored, and the query runs again.
		if(subSysEnabled && !isSkipCache() && isCacheOpenning()) {
			CacheObject cacheObject = getCache().get(getCacheName(), cacheKey, isCacheNullObject());
			@SuppressWarnings("unchecked")
			List<SubSystemPo> data = (List<SubSystemPo>) cacheObject.getValue();
			if(BeanUtils.isNotEmpty(data)) {
				return data;
			}
		}
		
		List<DefaultPartyRolePo> roles = new ArrayList<>();
		// This branch ignores isSuper. The tenant role alias comes from the property
		// authorization.tenant.role.alias, which defaults to "tenant".
		if (TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())) {
			String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
			DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
			if (BeanUtils.isNotEmpty(tenantRole)) {
				roles.add(tenantRole);
			}
		} else {
			if (isSuper) {
				// The full list is written to the cache before an empty result is turned into
				// null, so callers get null rather than an empty list.
				List<SubSystemPo> list = this.findAll();
				if(subSysEnabled && !isSkipCache() && isCacheOpenning()) {
					getCache().set(getCacheName(), cacheKey, list);
				}
				return BeanUtils.isEmpty(list)?null:list;
			}
			roles = DefaultPartyRolePo.fromJsonArrayString(roleService.findByUserAccountJson(account));
		}
		
		// With no roles, the method returns null and nothing is cached.
		if(BeanUtils.isEmpty(roles)){
			return null;
		}
		
		List<String> aliases = new ArrayList<>();
		for(DefaultPartyRolePo role : roles){
			String alias = role.getSubSystemAlias();
			// Roles without a subsystem alias are skipped, so they grant no subsystem.
			if(BeanUtils.isEmpty(role) || StringUtil.isBlank(alias)){
				continue;
			}
			aliases.add(alias);
		}
		
		// All aliases are resolved in one query, and the resulting list is cached under the
		// per-user key.
		List<SubSystemPo> list = this.findByKey("findByAlias", "findIdByAlias", b().a("aliases", aliases).p());
		if(subSysEnabled && !isSkipCache() && isCacheOpenning()) {
			getCache().set(getCacheName(), cacheKey, list);
		}
		return BeanUtils.isEmpty(list)?null:list;
	}

	@Override
	@Cachable
	public SubSystemPo getByRoleIdForCache(String roleId) {
		// Gives the same result as getByRoleId, but carries the @Cachable annotation that
		// getByRoleId lacks.
		return this.getByRoleId(roleId);
	}

	@Override
	public SubSystemPo getByRoleId(String roleId) {
		// Loads the row with the getIdByRoleId key and passes it through transferPo before
		// returning it.
		SubSystemPo po = subSystemQueryDao.getByKey("getIdByRoleId",roleId);
		return transferPo(po);
	}

}
