/*
 * Reads user security policy entities through MyBatisQueryDaoImpl, overriding only the reported
 * namespace.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.UserSecurityQueryDao;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户安全策略 查询 DAO 实现类
 * </pre>
 */
@Repository
public class UserSecurityQueryDaoImpl extends MyBatisQueryDaoImpl<String, UserSecurityPo> implements UserSecurityQueryDao {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 2797826798049741314L;

	@Override
	public String getNamespace() {
		// Matches the namespace of UserSecurityDaoImpl because both use the same entity class
		// name.
		return UserSecurityPo.class.getName();
	}
}
