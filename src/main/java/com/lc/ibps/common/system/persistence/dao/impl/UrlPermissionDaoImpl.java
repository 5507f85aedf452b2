/*
 * Spring repository bean that writes URL permission rows through the inherited MyBatis DAO; it
 * defines only the namespace.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.UrlPermissionDao;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：URL权限 DAO 实现类
 * </pre>
 */
@Repository
public class UrlPermissionDaoImpl extends MyBatisDaoImpl<String, UrlPermissionPo> implements UrlPermissionDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Equal to the namespace UrlPermissionQueryDaoImpl returns.
	 */
	@Override
	public String getNamespace() {
		return UrlPermissionPo.class.getName();
	}
}
