/*
 * Writes user security policy entities through MyBatisDaoImpl, supplying only the namespace.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.UserSecurityDao;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户安全策略 DAO 实现类
 * </pre>
 */
@Repository
public class UserSecurityDaoImpl extends MyBatisDaoImpl<String, UserSecurityPo> implements UserSecurityDao {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 4005221779235416693L;

	@Override
	public String getNamespace() {
		// Taken from the UserSecurityPo class name, so moving that class changes the namespace.
		return UserSecurityPo.class.getName();
	}
}
