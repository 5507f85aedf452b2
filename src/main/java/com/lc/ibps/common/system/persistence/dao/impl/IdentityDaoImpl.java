/*
 * Spring repository bean that writes serial-number definitions through the inherited MyBatis DAO.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.IdentityDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流水号 DAO 实现类
 * </pre>
 */
@Repository
public class IdentityDaoImpl extends MyBatisDaoImpl<String, IdentityPo> implements IdentityDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Same namespace as IdentityQueryDaoImpl, taken from IdentityPo's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return IdentityPo.class.getName();
	}
}
