/*
 * Spring repository bean that persists app API records through the MyBatis base DAO, using the
 * entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthAppApiDao;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用接口 DAO 实现类
 * </pre>
 */
@Repository
public class AuthAppApiDaoImpl extends MyBatisDaoImpl<String, AuthAppApiPo> implements AuthAppApiDao {

	private static final long serialVersionUID = 6131484314401836748L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthAppApiPo changes this namespace string.
		return AuthAppApiPo.class.getName();
	}
}
