/*
 * MyBatis-backed write DAO for attribute values. Its namespace is PartyAttrValuePo's fully
 * qualified name, the same one PartyAttrValueQueryDaoImpl returns, so both DAOs share it.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyAttrValueDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者扩展属性值 DAO 实现类
 * </pre>
 */
@Repository
public class PartyAttrValueDaoImpl extends MyBatisDaoImpl<String, PartyAttrValuePo> implements PartyAttrValueDao {

	private static final long serialVersionUID = 24079084193772L;

	@Override
	public String getNamespace() {
		return PartyAttrValuePo.class.getName();
	}
}
