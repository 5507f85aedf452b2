/*
 * Writes resource entities through MyBatisDaoImpl; the class overrides only getNamespace and
 * inherits every other operation.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.ResourcesDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：资源 DAO 实现类
 * </pre>
 */
@Repository
public class ResourcesDaoImpl extends MyBatisDaoImpl<String, ResourcesPo> implements ResourcesDao {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before the
	 * change.
	 */
	private static final long serialVersionUID = 8286910621804972506L;

	@Override
	public String getNamespace() {
		// The namespace is the fully qualified entity class name, so moving or renaming
		// ResourcesPo changes it.
		return ResourcesPo.class.getName();
	}
}
