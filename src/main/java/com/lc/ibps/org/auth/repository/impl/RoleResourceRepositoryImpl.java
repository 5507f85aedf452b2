/*
 * Reads which resources a role holds within a subsystem and marks them on resource lists for
 * display, and offers several finders that look up role-resource link rows by role or resource
 * ids. Resource rows come from the resources DAO or the resources repository, and link rows come
 * from the role-resource DAO or the inherited findByKey. The two checked methods share one
 * pattern: load the candidate resources, collect the role's granted resource ids into a set, then
 * set each candidate's checked flag to the string "true" or "false".
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.api.form.sql.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.RoleResource;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.dao.RoleResourceQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RoleResourceRepositoryImpl extends AbstractRepository<String, RoleResourcePo, RoleResource> implements RoleResourceRepository {
	/**
	 * Set by the Spring setter injection below; no method here reassigns them afterwards.
	 */
	private RoleResourceQueryDao roleResourceQueryDao;
	private ResourcesQueryDao resourcesQueryDao;
	private ResourcesRepository resourcesRepository;
	

	@Autowired
	public void setRoleResourceQueryDao(RoleResourceQueryDao roleResourceQueryDao) {
		this.roleResourceQueryDao = roleResourceQueryDao;
	}
	
	@Autowired
	public void setResourcesQueryDao(ResourcesQueryDao resourcesQueryDao) {
		this.resourcesQueryDao = resourcesQueryDao;
	}
	
	@Autowired
	public void setResourcesRepository(ResourcesRepository resourcesRepository) {
		this.resourcesRepository = resourcesRepository;
	}

	/**
	 * These two overrides tell the base repository which entity class and which DAO to use for its
	 * inherited lookups.
	 */
	@Override
	public Class<RoleResourcePo> getPoClass() {
		return RoleResourcePo.class;
	}
	
	@Override
	protected IQueryDao<String, RoleResourcePo> getQueryDao() {
		return roleResourceQueryDao;
	}
	
	@Override
	public List<ResourcesPo> getRoleResTreeChecked(String roleId, String systemId) {
		List<ResourcesPo> resourcesList = resourcesQueryDao.getBySystemId(systemId);
		List<RoleResourcePo> roleResourcesList = roleResourceQueryDao.getByRoleSystem(roleId, systemId);
		// A set gives constant-time membership tests and collapses duplicate link rows for the
		// same resource.
		Set<String> set = new HashSet<String>();
		for(RoleResourcePo rolRes :roleResourcesList){
			set.add(rolRes.getResId());
		}
		// For example, if the system has resources A, B and C and the role is linked only to B,
		// then B gets "true" and A and C get "false"; the flag is a string, not a boolean.
		for(ResourcesPo res :resourcesList){
			if(set.contains(res.getId())){
				res.setChecked("true");
			}else{
				res.setChecked("false");
			}
		}
		// Returns the DAO's own list objects with their checked field overwritten.
		return resourcesList;
	}

	@Override
	public List<ResourcesPo> getRoleResDataChecked(String roleId,
			String systemId, String resourceId) {
		// Only the direct children of resourceId within the system are candidates here.
		List<ResourcesPo> resourcesList = resourcesRepository.findByParentIdAndSystemId(resourceId, systemId);
		// Returns early so that no link query runs with an empty set of resource ids.
		if(BeanUtils.isEmpty(resourcesList)){
			return new ArrayList<ResourcesPo>();
		}
		Set<String> resset = new HashSet<String>();
		for(ResourcesPo resourcesPo:resourcesList){
			resset.add(resourcesPo.getId());
		}
		// Limits the link query to the role, the system and the candidate child ids, so rows for
		// other branches are never loaded.
		List<RoleResourcePo> roleResourcesList = this.findByKey("findByRoleSystemRes", "findByRoleSystemRes", b().a("roleId", roleId).a("systemId", systemId).a("resIds", resset).p());
		Set<String> set = new HashSet<String>();
		for(RoleResourcePo rolRes :roleResourcesList){
			set.add(rolRes.getResId());
		}
		for(ResourcesPo res :resourcesList){
			if(set.contains(res.getId())){
				res.setChecked("true");
			}else{
				res.setChecked("false");
			}
		}
		return resourcesList;
	}
	
	@Override
	public String[] getResourceIds(String roleId, String systemId) {
		// Ids come out in the DAO's row order, and a resource linked twice appears twice, unlike
		// the set-based methods above.
		List<RoleResourcePo> roleResourcesList = roleResourceQueryDao.getByRoleSystem(roleId, systemId);
		List<String> resIds = new ArrayList<String>();
		for(RoleResourcePo po : roleResourcesList){
			resIds.add(po.getResId());
		}
		return resIds.toArray(new String[resIds.size()]);
	}

	@Override
	public List<RoleResourcePo> findByRoleIds(List<String> roleIds) {
		// This finder and those below it each pass one list, under roleIds or resIds, to a named
		// query and return the link rows unchanged.
		return findByKey("findByRoleIds", "findByRoleIds", b().a("roleIds", roleIds).p());
	}
	
	
	@Override
	public List<RoleResourcePo> findByPcResRoleIds(List<String> roleIds) {
		return findByKey("findByPcResRoleIds", "findByPcResRoleIds", b().a("roleIds", roleIds).p());
	}
	
	@Override
	public List<RoleResourcePo> findByPcResIds(List<String> resIds) {
		return findByKey("findByPcResIds", "findByPcResIds", b().a("resIds", resIds).p());
	}

	@Override
	public List<RoleResourcePo> findResIdsByPcResRoleIds(List<String> roleIds) {
		return findByKey("findResIdsByPcResRoleIds", "findResIdsByPcResRoleIds", b().a("roleIds", roleIds).p());
	}

	@Override
	public List<RoleResourcePo> findByAppResRoleIds(List<String> roleIds) {
		return findByKey("findByAppResRoleIds", "findByAppResRoleIds", b().a("roleIds", roleIds).p());
	}

	@Override
	public List<RoleResourcePo> findResIdsByAppResRoleIds(List<String> roleIds) {
		return findByKey("findResIdsByAppResRoleIds", "findResIdsByAppResRoleIds", b().a("roleIds", roleIds).p());
	}

	
}
