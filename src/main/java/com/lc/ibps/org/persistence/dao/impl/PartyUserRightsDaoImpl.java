/*
 * MyBatis-backed DAO for user-rights rows, registered as a Spring repository; it supplies only the
 * statement namespace.
 */
package com.lc.ibps.org.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.persistence.dao.PartyUserRightsDao;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户权限 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserRightsDaoImpl extends MyBatisDaoImpl<String, PartyUserRightsPo> implements PartyUserRightsDao {

	private static final long serialVersionUID = 5119480831491778244L;

	@Override
	public String getNamespace() {
		// Returns the entity's fully qualified class name, the same string the matching query DAO
		// returns.
		return PartyUserRightsPo.class.getName();
	}
}
