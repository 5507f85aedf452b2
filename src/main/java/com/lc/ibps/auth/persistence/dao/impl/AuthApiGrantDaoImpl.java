/*
 * Spring repository bean that persists API grant records through the MyBatis base DAO, using the
 * entity's fully qualified class name as its namespace.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthApiGrantDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：接口授权 DAO 实现类
 * </pre>
 */
@Repository
public class AuthApiGrantDaoImpl extends MyBatisDaoImpl<String, AuthApiGrantPo> implements AuthApiGrantDao {

	private static final long serialVersionUID = 3727204333965051380L;

	@Override
	public String getNamespace() {
		// Renaming or moving AuthApiGrantPo changes this namespace string.
		return AuthApiGrantPo.class.getName();
	}
}
