/*
 * Declares storage access for role-subsystem links: the role ids of a subsystem, the link of one
 * role, and a map from role id to its link carrying subsystem name and alias.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.RoleSystem;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：角色子系统 仓储接口
 * </pre>
 */
public interface RoleSystemRepository extends IRepository<String, RoleSystemPo, RoleSystem> {

	/**
	 * 子系统的角色ID，子系统为空时取全部
	 */
	List<String> findRoleIDsBySysId(String systemId);

	/**
	 * Returns a single link, which matches RoleSystemQueryDao.getByRoleId.
	 */
	RoleSystemPo getByRoleId(String roleId);

	/**
	 * 角色ID → 角色子系统（带子系统名称、别名）
	 */
	Map<String, RoleSystemPo> getByRoleIds(List<String> roleIds);
}
