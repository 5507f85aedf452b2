/*
 * Read-side repository bean for URL permissions that adds a filtered list query to the inherited
 * MyBatis query DAO.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.UrlPermissionQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：URL权限 查询 DAO 实现类
 * </pre>
 */
@Repository
public class UrlPermissionQueryDaoImpl extends MyBatisQueryDaoImpl<String, UrlPermissionPo> implements UrlPermissionQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return UrlPermissionPo.class.getName();
	}

	/**
	 * Puts enable into the parameter map under the key enable and runs statement getAllByEnable,
	 * returning its rows as a list.
	 */
	@Override
	public List<UrlPermissionPo> getAllByEnable(String enable) {
		return findByKey("getAllByEnable", b().a("enable", enable).p());
	}
}
