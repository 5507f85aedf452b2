/*
 * Write-side MyBatis DAO for organisations, registered as a Spring repository; insert, update and
 * delete are all inherited from MyBatisDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyOrgDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：组织 DAO 实现类
 * </pre>
 */
@Repository
public class PartyOrgDaoImpl extends MyBatisDaoImpl<String, PartyOrgPo> implements PartyOrgDao {

	private static final long serialVersionUID = 3440607022866241289L;

	@Override
	public String getNamespace() {
		// PartyOrgQueryDaoImpl uses this same PartyOrgPo class name as its namespace.
		return PartyOrgPo.class.getName();
	}
}
