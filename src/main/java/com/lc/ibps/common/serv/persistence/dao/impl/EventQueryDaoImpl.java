/*
 * MyBatis query DAO for service events; it only returns the fully qualified EventPo class name as
 * its namespace, the same one EventDaoImpl returns.
 */
package com.lc.ibps.common.serv.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.serv.persistence.dao.EventQueryDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：服务事件 查询 DAO 实现类
 * </pre>
 */
@Repository
public class EventQueryDaoImpl extends MyBatisQueryDaoImpl<String, EventPo> implements EventQueryDao {

	private static final long serialVersionUID = 7239150579375033872L;

	@Override
	public String getNamespace() {
		return EventPo.class.getName();
	}
}
