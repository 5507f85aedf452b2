/*
 * MyBatis-backed write DAO for employees. Its namespace is PartyEmployeePo's fully qualified name,
 * the same one PartyEmployeeQueryDaoImpl returns, so both DAOs share it.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：员工 DAO 实现类
 * </pre>
 */
@Repository
public class PartyEmployeeDaoImpl extends MyBatisDaoImpl<String, PartyEmployeePo> implements PartyEmployeeDao {

	private static final long serialVersionUID = 7913082859116911401L;

	@Override
	public String getNamespace() {
		return PartyEmployeePo.class.getName();
	}
}
