/*
 * Write-side MyBatis DAO for party unique-value records, registered as a Spring repository; its
 * insert, update and delete methods are all inherited.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUniqueDao;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者唯一值 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUniqueDaoImpl extends MyBatisDaoImpl<String, PartyUniquePo> implements PartyUniqueDao {

	private static final long serialVersionUID = 33428353102083L;

	@Override
	public String getNamespace() {
		// Shared with PartyUniqueQueryDaoImpl, which returns the same PartyUniquePo class name.
		return PartyUniquePo.class.getName();
	}
}
