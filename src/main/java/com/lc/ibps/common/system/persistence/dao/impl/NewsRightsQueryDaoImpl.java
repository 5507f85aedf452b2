/*
 * Spring repository bean that reads news visibility rows through the inherited MyBatis query DAO
 * and adds no queries of its own.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.NewsRightsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：通知公告可见范围 查询 DAO 实现类
 * </pre>
 */
@Repository
public class NewsRightsQueryDaoImpl extends MyBatisQueryDaoImpl<String, NewsRightsPo> implements NewsRightsQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns NewsRightsPo's fully qualified name, matching NewsRightsDaoImpl.
	 */
	@Override
	public String getNamespace() {
		return NewsRightsPo.class.getName();
	}
}
