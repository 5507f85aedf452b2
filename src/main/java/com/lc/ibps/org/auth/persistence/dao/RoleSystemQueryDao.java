/*
 * Declares read-only queries over role-subsystem rows, plus one lookup that returns a single row
 * for a role id.
 */
package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;

/**
 * <pre>
 * 描述：角色子系统 查询 DAO 接口
 * </pre>
 */
public interface RoleSystemQueryDao extends IQueryDao<String, RoleSystemPo> {

	RoleSystemPo getByRoleId(String roleId);
}
