/*
 * Gives favorite application resources the MyBatis base query DAO for reads, using the entity's
 * fully qualified class name as the mapper namespace.
 */
package com.lc.ibps.org.app.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：常用应用资源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AppResFavoritesQueryDaoImpl extends MyBatisQueryDaoImpl<String, AppResFavoritesPo> implements AppResFavoritesQueryDao {

	private static final long serialVersionUID = 7031275988141378057L;

	@Override
	public String getNamespace() {
		return AppResFavoritesPo.class.getName();
	}
}
