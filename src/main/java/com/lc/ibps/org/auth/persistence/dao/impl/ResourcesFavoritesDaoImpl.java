/*
 * Writes favorite-resource entities through MyBatisDaoImpl, overriding nothing but the namespace
 * it reports.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：常用资源 DAO 实现类
 * </pre>
 */
@Repository
public class ResourcesFavoritesDaoImpl extends MyBatisDaoImpl<String, ResourcesFavoritesPo> implements ResourcesFavoritesDao {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = -3520946116834205117L;

	@Override
	public String getNamespace() {
		// The namespace follows the fully qualified ResourcesFavoritesPo class name, so moving
		// that class changes it.
		return ResourcesFavoritesPo.class.getName();
	}
}
