/*
 * MyBatis-backed query DAO for the external user model. All querying is inherited from
 * MyBatisQueryDaoImpl, and getNamespace supplies DefaultPartyUserPo's fully qualified class name
 * as the statement namespace.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyUserQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户对外模型 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DefaultPartyUserQueryDaoImpl extends MyBatisQueryDaoImpl<String, DefaultPartyUserPo> implements DefaultPartyUserQueryDao {

	private static final long serialVersionUID = 5520861338547L;

	@Override
	public String getNamespace() {
		return DefaultPartyUserPo.class.getName();
	}
}
