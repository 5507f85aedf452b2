/*
 * Resolves which subsystem a role belongs to, in both directions: from a system to its role ids,
 * and from one or more roles to their role-system rows. The batch method loads the link rows in
 * one query, then fetches the referenced subsystems in a second query and copies each subsystem's
 * name and alias onto the matching row before keying it by role id.
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.RoleSystem;
import com.lc.ibps.org.auth.persistence.dao.RoleSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RoleSystemRepositoryImpl extends AbstractRepository<String, RoleSystemPo, RoleSystem>
		implements RoleSystemRepository {
	/**
	 * Injected by setters; subSystemRepository is needed only by getByRoleIds.
	 */
	private RoleSystemQueryDao roleSystemQueryDao;
	private SubSystemRepository subSystemRepository;

	@Autowired
	public void setRoleSystemQueryDao(RoleSystemQueryDao roleSystemQueryDao) {
		this.roleSystemQueryDao = roleSystemQueryDao;
	}
	
	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	@Override
	public Class<RoleSystemPo> getPoClass() {
		return RoleSystemPo.class;
	}
	
	@Override
	protected IQueryDao<String, RoleSystemPo> getQueryDao() {
		return roleSystemQueryDao;
	}

	@Override
	public List<String> findRoleIDsBySysId(String systemId) {
		List<RoleSystemPo> list = null;
		// A blank or null systemId falls back to every role-system row, so callers get all role
		// ids rather than none.
		if(StringUtil.isBlank(systemId)){
			list = roleSystemQueryDao.queryAll();
		}else{
			list = roleSystemQueryDao.findByKey("findRoleIDsBySysId", systemId);
		}
		List<String> rIDs = new ArrayList<String>();
		for(RoleSystemPo po : list){
			rIDs.add(po.getRoleId());
		}
		return rIDs;
	}
	
	@Override
	public RoleSystemPo getByRoleId(String roleId) {
		return roleSystemQueryDao.getByRoleId(roleId);
	}
	
	@Override
	public Map<String, RoleSystemPo> getByRoleIds(List<String> roleIds) {
		// The result is keyed by role id, so if a role has several link rows, the last matched row
		// wins.
		Map<String, RoleSystemPo> map = new HashMap<String, RoleSystemPo>();
		// Gathering ids into a set first means each subsystem is fetched once, however many roles
		// share it.
		Set<String> systemIds = new HashSet<>();
		List<RoleSystemPo> roleSystemPos =  findByKey("findIdsByRoleIds", "findIdsByRoleIds", b().a("ids", roleIds).p());
		for(RoleSystemPo po : roleSystemPos){
			systemIds.add(po.getSystemId());
		}
		List<SubSystemPo> subSystemPos = subSystemRepository.findByIds(new ArrayList<>(systemIds));
		
		// A role whose subsystem is not found never enters the map. For example, roles r1 and r2
		// in system s1, with s1 found, give two entries that both carry s1's name and alias.
		for(RoleSystemPo roleSystemPo : roleSystemPos){
			String subSystemId = roleSystemPo.getSystemId();
			for(SubSystemPo systemPo : subSystemPos){
				if(systemPo.getId().equals(subSystemId)){
					roleSystemPo.setSystemName(systemPo.getName());
					roleSystemPo.setSystemAlias(systemPo.getAlias());
					map.put(roleSystemPo.getRoleId(), roleSystemPo);
					break;
				}
			}
		}
		return map;
	}

}
