/*
 * MyBatis-backed query DAO for the read-only role model. All querying is inherited from
 * MyBatisQueryDaoImpl, and getNamespace supplies DefaultPartyRolePo's fully qualified class name
 * as the statement namespace.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：角色（对外模型） 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DefaultPartyRoleQueryDaoImpl extends MyBatisQueryDaoImpl<String, DefaultPartyRolePo> implements DefaultPartyRoleQueryDao {

	private static final long serialVersionUID = 2887774755058569849L;

	@Override
	public String getNamespace() {
		return DefaultPartyRolePo.class.getName();
	}
}
