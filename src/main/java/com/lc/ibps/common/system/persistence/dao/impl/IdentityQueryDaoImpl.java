/*
 * Read-side repository bean for serial-number definitions; besides the inherited queries it runs
 * one named count statement for alias checks.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.IdentityQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流水号 查询 DAO 实现类
 * </pre>
 */
@Repository
public class IdentityQueryDaoImpl extends MyBatisQueryDaoImpl<String, IdentityPo> implements IdentityQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return IdentityPo.class.getName();
	}

	/**
	 * Puts alias and id into one parameter map and passes the statement id isAliasExist to the
	 * inherited count call.
	 */
	@Override
	public Integer isAliasExist(String alias, String id) {
		return count("isAliasExist", b().a("alias", alias).a("id", id).p());
	}
}
