/*
 * Gives favorite application resources the MyBatis base DAO for writes; getNamespace returns the
 * entity's class name, which names the mapper namespace its statements come from.
 */
package com.lc.ibps.org.app.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：常用应用资源 DAO 实现类
 * </pre>
 */
@Repository
public class AppResFavoritesDaoImpl extends MyBatisDaoImpl<String, AppResFavoritesPo> implements AppResFavoritesDao {

	private static final long serialVersionUID = 7265368007498313301L;

	@Override
	public String getNamespace() {
		return AppResFavoritesPo.class.getName();
	}
}
