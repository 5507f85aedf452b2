/*
 * MyBatis-backed query DAO for attribute values, used by PartyAttrValue for lookups such as
 * "findByPartyId". Its namespace matches the one PartyAttrValueDaoImpl returns.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyAttrValueQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者扩展属性值 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartyAttrValueQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyAttrValuePo> implements PartyAttrValueQueryDao {

	private static final long serialVersionUID = 15737741226283L;

	@Override
	public String getNamespace() {
		return PartyAttrValuePo.class.getName();
	}
}
