/*
 * Reads favorite-resource entities through MyBatisQueryDaoImpl, overriding only the namespace it
 * reports.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：常用资源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class ResourcesFavoritesQueryDaoImpl extends MyBatisQueryDaoImpl<String, ResourcesFavoritesPo> implements ResourcesFavoritesQueryDao {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 6661543654962684162L;

	@Override
	public String getNamespace() {
		// Same namespace as the write-side ResourcesFavoritesDaoImpl, both taken from the entity
		// class name, so the two stay in step.
		return ResourcesFavoritesPo.class.getName();
	}
}
