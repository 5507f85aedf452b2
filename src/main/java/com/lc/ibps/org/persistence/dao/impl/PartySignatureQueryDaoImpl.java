/*
 * MyBatis-backed query DAO for signature rows, registered as a Spring repository; it supplies only
 * the statement namespace.
 */
package com.lc.ibps.org.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.persistence.dao.PartySignatureQueryDao;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：签名 查询 DAO 实现类
 * </pre>
 */
@Repository
public class PartySignatureQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartySignaturePo> implements PartySignatureQueryDao {

	private static final long serialVersionUID = 1632537763098115320L;

	@Override
	public String getNamespace() {
		// Same namespace string as the non-query DAO: the fully qualified name of
		// PartySignaturePo.
		return PartySignaturePo.class.getName();
	}
}
