/*
 * Read-only domain object for role resources: it gives AbstractDomain the entity class, the
 * injected query DAO and the cache name, and, unlike ResourcesFavorites and SubSystem, it does not
 * override getInternalDao.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.dao.RoleResourceQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：角色资源 领域对象（本模块只读取角色资源，不写）
 * </pre>
 */
@Service
public class RoleResource extends AbstractDomain<String, RoleResourcePo> {

	private static final long serialVersionUID = 8816307140263514731L;

	private RoleResourceQueryDao roleResourceQueryDao;

	@Autowired
	public void setRoleResourceQueryDao(RoleResourceQueryDao roleResourceQueryDao) {
		this.roleResourceQueryDao = roleResourceQueryDao;
	}

	@Override
	public Class<RoleResourcePo> getPoClass() {
		return RoleResourcePo.class;
	}

	@Override
	protected IQueryDao<String, RoleResourcePo> getInternalQueryDao() {
		return roleResourceQueryDao;
	}

	/**
	 * ibps.res is the cache name shared with the other resource domain objects in this package.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}
}
