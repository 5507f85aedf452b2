/*
 * MyBatis-backed query DAO for employees. Querying is inherited, and its namespace matches the one
 * PartyEmployeeDaoImpl returns.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：员工 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyEmployeeQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyEmployeePo> implements PartyEmployeeQueryDao {

	private static final long serialVersionUID = 6748188905818098478L;

	@Override
	public String getNamespace() {
		return PartyEmployeePo.class.getName();
	}
}
