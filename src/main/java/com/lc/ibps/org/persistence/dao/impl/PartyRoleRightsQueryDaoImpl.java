/*
 * MyBatis-backed query DAO for role-rights rows, registered as a Spring repository; it supplies
 * only the statement namespace.
 */
package com.lc.ibps.org.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.persistence.dao.PartyRoleRightsQueryDao;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色权限 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyRoleRightsQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyRoleRightsPo> implements PartyRoleRightsQueryDao {

	private static final long serialVersionUID = 1804088264971015492L;

	@Override
	public String getNamespace() {
		// Same namespace string as the non-query DAO: the fully qualified name of
		// PartyRoleRightsPo.
		return PartyRoleRightsPo.class.getName();
	}
}
