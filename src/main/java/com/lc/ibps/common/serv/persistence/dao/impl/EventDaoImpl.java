/*
 * MyBatis write DAO for service events; it only returns the fully qualified EventPo class name as
 * its namespace, so moving EventPo changes it.
 */
package com.lc.ibps.common.serv.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.serv.persistence.dao.EventDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：服务事件 DAO 实现类
 * </pre>
 */
@Repository
public class EventDaoImpl extends MyBatisDaoImpl<String, EventPo> implements EventDao {

	private static final long serialVersionUID = 5697206025448103352L;

	@Override
	public String getNamespace() {
		return EventPo.class.getName();
	}
}
