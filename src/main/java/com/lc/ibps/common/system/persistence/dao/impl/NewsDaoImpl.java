/*
 * Spring repository bean that writes news rows through the inherited MyBatis DAO.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.NewsDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：通知公告 DAO 实现类
 * </pre>
 */
@Repository
public class NewsDaoImpl extends MyBatisDaoImpl<String, NewsPo> implements NewsDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns NewsPo's class name, the same namespace NewsQueryDaoImpl reports.
	 */
	@Override
	public String getNamespace() {
		return NewsPo.class.getName();
	}
}
