/*
 * MyBatis-backed DAO for role-rights rows, registered as a Spring repository; it supplies only the
 * statement namespace.
 */
package com.lc.ibps.org.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.persistence.dao.PartyRoleRightsDao;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色权限 DAO 实现类
 * </pre>
 */
@Repository
public class PartyRoleRightsDaoImpl extends MyBatisDaoImpl<String, PartyRoleRightsPo> implements PartyRoleRightsDao {

	private static final long serialVersionUID = 8709803608973712488L;

	@Override
	public String getNamespace() {
		// Returns the entity's fully qualified class name, the same string the matching query DAO
		// returns.
		return PartyRoleRightsPo.class.getName();
	}
}
