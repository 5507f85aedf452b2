/*
 * Declares read-only queries over role-resource rows, keyed by String ids, with one extra lookup
 * by role and subsystem together.
 */
package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;

import java.util.List;

/**
 * <pre>
 * 描述：角色资源 查询 DAO 接口
 * </pre>
 */
public interface RoleResourceQueryDao extends IQueryDao<String, RoleResourcePo> {

	/**
	 * RoleResourceQueryDaoImpl implements this through the getByRoleSystem statement key.
	 */
	List<RoleResourcePo> getByRoleSystem(String roleId, String systemId);
}
