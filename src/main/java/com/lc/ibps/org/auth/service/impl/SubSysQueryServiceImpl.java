/*
 * Read-side subsystem service that returns SubSystemPo data as JSON text, or null when nothing is
 * found. Simple lookups go straight to SubSystemRepository. getFilterParent narrows a
 * caller-supplied JSON list down to its leaf entries. getSubsystemListByUser works out which
 * subsystems a user may see: all of them for a super user, or those named by the subsystem alias
 * on the user's roles. It reuses findAll and getByAlias and parses their JSON back into entities.
 */
package com.lc.ibps.org.auth.service.impl;

import com.lc.ibps.api.auth.service.ISubSysQueryService;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.service.IPartyRoleService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 子系统查询
 * 
 */
@Service
public class SubSysQueryServiceImpl implements ISubSysQueryService {
	private SubSystemRepository subSystemRepository;
	private DefaultPartyRoleRepository roleRepository;
	private IPartyRoleService roleService;

	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	@Autowired
	public void setRoleRepository(DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

	@Autowired
	public void setRoleService(IPartyRoleService roleService) {
		this.roleService = roleService;
	}

	@Override
	@SuppressWarnings("unchecked")
	public String findAll() {
		List<SubSystemPo> list = subSystemRepository.findAll();
		return BeanUtils.isEmpty(list) ? null:JacksonUtil.toJsonString(list);
	}



	@Override
	@SuppressWarnings("unchecked")
	public String query(QueryFilter queryFilter) {
		List<SubSystemPo> list = subSystemRepository.query(queryFilter);
		return BeanUtils.isEmpty(list) ? null:list.toString();
	}
	
	@Override
	public String getRoot(String rootId) {
		return subSystemRepository.getRoot(rootId).toJsonString();
	}
	
	@Override
	public String get(String id) {
		SubSystemPo po =   subSystemRepository.get(id);
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}
	
	@Override
	public String getByAlias(String alias) {
		SubSystemPo po =   subSystemRepository.getByAlias(alias);
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}

	@Override
	public String getFilterParent(String sysstr) {
		// Keeps only entries whose id is no entry's parentId, i.e. the leaves of the given list.
		// Example: A(id 1, parent 0), B(id 2, parent 1) and C(id 3, parent 1) give pids [0, 1], so
		// A is dropped and B and C are returned.
		List<SubSystemPo> subsystemLists = JacksonUtil.getDTOList(sysstr, SubSystemPo.class);
		List<SubSystemPo> subsystemList = new ArrayList<SubSystemPo>();
		List<String> pids = new ArrayList<String>();
		for(SubSystemPo subSystemPo:subsystemLists){
			if(!pids.contains(subSystemPo.getParentId())){
				pids.add(subSystemPo.getParentId());
			}
		}
		for(SubSystemPo subSystemPo:subsystemLists){
			if(!pids.contains(subSystemPo.getId())){
				subsystemList.add(subSystemPo);
			}
		}
		return BeanUtils.isEmpty(subsystemList) ? null:JacksonUtil.toJsonString(subsystemList);
	}

	@Override
	@SuppressWarnings("unchecked")
	public String getSubsystemListByUser(Boolean isSuper, String account) {
		List<DefaultPartyRolePo> roles = new ArrayList<DefaultPartyRolePo>();
		
		// 租户管理员 ,需特殊处理 , 需要通过角色判断权限
		if(TenantContext.isTenantAdmin() && "-999".equals(TenantContext.getTenantId())){
			String tenantRoleAlias = AppUtil.getProperty("authorization.tenant.role.alias", "tenant");
			DefaultPartyRolePo tenantRole = roleRepository.getRoleByRoleAlias(tenantRoleAlias);
			if(BeanUtils.isNotEmpty(tenantRole)){
				roles.add(tenantRole);
			}
		}else{
			if(isSuper){
				// Super users see every subsystem: findAll's JSON is parsed and serialized again,
				// and anything that is not a JSON array yields null.
				String listData = findAll();
				if(JacksonUtil.isJsonArray(listData)){
					List<SubSystemPo> list = JacksonUtil.getDTOList(listData, SubSystemPo.class);
					return BeanUtils.isEmpty(list) ? null:JacksonUtil.toJsonString(list);
				}
				return null;
			}else{
				roles =  DefaultPartyRolePo.fromJsonArrayString(roleService.findByUserAccountJson(account));
			}
		}
		
		if(BeanUtils.isEmpty(roles)){
			return null;
		}
		
		// Keyed by subsystem alias, so several roles pointing at the same subsystem produce one
		// entry. Roles without an alias are skipped, as are aliases getByAlias cannot resolve.
		// HashMap keeps no order, so the result order does not follow role order.
		Map<String,SubSystemPo> systemMap = new HashMap<String,SubSystemPo>();
		for(DefaultPartyRolePo role:roles){
			if(BeanUtils.isEmpty(role)){
				continue;
			}
			String alias = role.getSubSystemAlias();
			if(!StringUtil.isEmpty(alias) && !systemMap.containsKey(alias)){
				String data = getByAlias(alias);
				SubSystemPo subSystem = JacksonUtil.getDTO(data,SubSystemPo.class);
				if(BeanUtils.isEmpty(subSystem))continue;
				systemMap.put(alias, subSystem);
			}
		}
		List<SubSystemPo> list = new ArrayList<SubSystemPo>(systemMap.values());
		return BeanUtils.isEmpty(list) ? null:JacksonUtil.toJsonString(list);
	}

}
