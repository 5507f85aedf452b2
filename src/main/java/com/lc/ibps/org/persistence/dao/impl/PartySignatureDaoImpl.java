/*
 * MyBatis-backed DAO for signature rows, registered as a Spring repository; it supplies only the
 * statement namespace.
 */
package com.lc.ibps.org.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.persistence.dao.PartySignatureDao;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：签名 DAO 实现类
 * </pre>
 */
@Repository
public class PartySignatureDaoImpl extends MyBatisDaoImpl<String, PartySignaturePo> implements PartySignatureDao {

	private static final long serialVersionUID = 1372674654325493945L;

	@Override
	public String getNamespace() {
		// Returns the entity's fully qualified class name, the same string the matching query DAO
		// returns.
		return PartySignaturePo.class.getName();
	}
}
