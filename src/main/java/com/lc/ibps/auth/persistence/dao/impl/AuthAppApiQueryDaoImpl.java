/*
 * Spring repository bean that queries app API records through the MyBatis query base DAO, with the
 * same namespace as AuthAppApiDaoImpl.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthAppApiQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用接口 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AuthAppApiQueryDaoImpl extends MyBatisQueryDaoImpl<String, AuthAppApiPo> implements AuthAppApiQueryDao {

	private static final long serialVersionUID = 2929155909160058084L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthAppApiPo changes this namespace string.
		return AuthAppApiPo.class.getName();
	}
}
