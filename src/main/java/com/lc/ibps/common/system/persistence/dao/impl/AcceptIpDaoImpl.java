/*
 * Spring repository bean that writes accept-IP rows through the inherited MyBatis DAO.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.AcceptIpDao;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：许可IP DAO 实现类
 * </pre>
 */
@Repository
public class AcceptIpDaoImpl extends MyBatisDaoImpl<String, AcceptIpPo> implements AcceptIpDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the entity's fully qualified class name, the same string AcceptIpQueryDaoImpl returns.
	 */
	@Override
	public String getNamespace() {
		return AcceptIpPo.class.getName();
	}
}
