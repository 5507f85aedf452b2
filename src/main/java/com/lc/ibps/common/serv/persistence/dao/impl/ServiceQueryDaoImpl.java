/*
 * MyBatis query DAO for services; it only returns the fully qualified ServicePo class name as its
 * namespace, the same one ServiceDaoImpl returns.
 */
package com.lc.ibps.common.serv.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.serv.persistence.dao.ServiceQueryDao;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：服务 查询 DAO 实现类
 * </pre>
 */
@Repository
public class ServiceQueryDaoImpl extends MyBatisQueryDaoImpl<String, ServicePo> implements ServiceQueryDao {

	private static final long serialVersionUID = 560691472302803081L;

	@Override
	public String getNamespace() {
		return ServicePo.class.getName();
	}
}
