/*
 * Read-only domain object for role-to-subsystem links, built like RoleResource: entity class,
 * injected query DAO and cache name for AbstractDomain, with no getInternalDao override.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.dao.RoleSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：角色子系统 领域对象（本模块只读取角色子系统，不写）
 * </pre>
 */
@Service
public class RoleSystem extends AbstractDomain<String, RoleSystemPo> {

	private static final long serialVersionUID = -2739905466104527313L;

	private RoleSystemQueryDao roleSystemQueryDao;

	@Autowired
	public void setRoleSystemQueryDao(RoleSystemQueryDao roleSystemQueryDao) {
		this.roleSystemQueryDao = roleSystemQueryDao;
	}

	@Override
	public Class<RoleSystemPo> getPoClass() {
		return RoleSystemPo.class;
	}

	/**
	 * Every read goes through the injected RoleSystemQueryDao, so it must be set before any query
	 * runs.
	 */
	@Override
	protected IQueryDao<String, RoleSystemPo> getInternalQueryDao() {
		return roleSystemQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}
}
