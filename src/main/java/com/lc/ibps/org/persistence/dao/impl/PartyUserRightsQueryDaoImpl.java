/*
 * MyBatis-backed query DAO for user-rights rows, registered as a Spring repository; it supplies
 * only the statement namespace.
 */
package com.lc.ibps.org.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.persistence.dao.PartyUserRightsQueryDao;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户权限 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserRightsQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyUserRightsPo> implements PartyUserRightsQueryDao {

	private static final long serialVersionUID = 8965263893151274860L;

	@Override
	public String getNamespace() {
		// Same namespace string as the non-query DAO: the fully qualified name of
		// PartyUserRightsPo.
		return PartyUserRightsPo.class.getName();
	}
}
