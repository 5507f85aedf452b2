/*
 * Writes subsystem entities through MyBatisDaoImpl and supplies only the namespace.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.SubSystemDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：子系统 DAO 实现类
 * </pre>
 */
@Repository
public class SubSystemDaoImpl extends MyBatisDaoImpl<String, SubSystemPo> implements SubSystemDao {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 5197734036512268349L;

	@Override
	public String getNamespace() {
		// Derived from the SubSystemPo class name, so moving that class changes the namespace.
		return SubSystemPo.class.getName();
	}
}
