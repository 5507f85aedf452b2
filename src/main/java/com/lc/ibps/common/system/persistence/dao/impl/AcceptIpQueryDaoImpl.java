/*
 * Spring repository bean that reads accept-IP rows through the inherited MyBatis query DAO and
 * adds nothing beyond the namespace.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.AcceptIpQueryDao;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：许可IP 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AcceptIpQueryDaoImpl extends MyBatisQueryDaoImpl<String, AcceptIpPo> implements AcceptIpQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Shares its namespace with AcceptIpDaoImpl, since both return AcceptIpPo's class name.
	 */
	@Override
	public String getNamespace() {
		return AcceptIpPo.class.getName();
	}
}
