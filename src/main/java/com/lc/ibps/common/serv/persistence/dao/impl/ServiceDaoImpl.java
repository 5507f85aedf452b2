/*
 * MyBatis write DAO for services; it only returns the fully qualified ServicePo class name as its
 * namespace, so moving ServicePo changes it.
 */
package com.lc.ibps.common.serv.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.serv.persistence.dao.ServiceDao;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：服务 DAO 实现类
 * </pre>
 */
@Repository
public class ServiceDaoImpl extends MyBatisDaoImpl<String, ServicePo> implements ServiceDao {

	private static final long serialVersionUID = 6662385779695257967L;

	@Override
	public String getNamespace() {
		return ServicePo.class.getName();
	}
}
