/*
 * Spring repository bean that queries client account mapping records through the MyBatis query
 * base DAO, with the same namespace as AuthClientUserDaoImpl.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthClientUserQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：客户端账号 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AuthClientUserQueryDaoImpl extends MyBatisQueryDaoImpl<String, AuthClientUserPo> implements AuthClientUserQueryDao {

	private static final long serialVersionUID = 8797516639561250069L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthClientUserPo changes this namespace string.
		return AuthClientUserPo.class.getName();
	}
}
