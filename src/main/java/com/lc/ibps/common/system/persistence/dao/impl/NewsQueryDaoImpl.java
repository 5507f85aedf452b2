/*
 * Spring repository bean that reads news rows through the inherited MyBatis query DAO and adds no
 * queries of its own.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.NewsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：通知公告 查询 DAO 实现类
 * </pre>
 */
@Repository
public class NewsQueryDaoImpl extends MyBatisQueryDaoImpl<String, NewsPo> implements NewsQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Shares NewsDaoImpl's namespace, because both return NewsPo's class name.
	 */
	@Override
	public String getNamespace() {
		return NewsPo.class.getName();
	}
}
