/*
 * Spring repository bean that writes news visibility rows, each pairing a news id with a
 * department id, through the inherited MyBatis DAO.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.NewsRightsDao;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：通知公告可见范围 DAO 实现类
 * </pre>
 */
@Repository
public class NewsRightsDaoImpl extends MyBatisDaoImpl<String, NewsRightsPo> implements NewsRightsDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Same namespace as NewsRightsQueryDaoImpl.
	 */
	@Override
	public String getNamespace() {
		return NewsRightsPo.class.getName();
	}
}
