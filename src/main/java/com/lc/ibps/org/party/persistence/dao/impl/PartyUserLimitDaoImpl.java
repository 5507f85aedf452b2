/*
 * Write-side MyBatis DAO for user lock records, registered as a Spring repository; all persistence
 * behaviour is inherited from MyBatisDaoImpl.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyUserLimitDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户锁定 DAO 实现类
 * </pre>
 */
@Repository
public class PartyUserLimitDaoImpl extends MyBatisDaoImpl<String, PartyUserLimitPo> implements PartyUserLimitDao {

	private static final long serialVersionUID = 8801758842398980286L;

	@Override
	public String getNamespace() {
		// PartyUserLimitQueryDaoImpl uses the same PartyUserLimitPo class name.
		return PartyUserLimitPo.class.getName();
	}
}
