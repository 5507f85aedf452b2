/*
 * Repository for URL permission settings, built on AbstractRepository with an injected query DAO.
 * Its single added lookup, by enable flag, calls the DAO directly instead of going through
 * findByKey, and the class names no cache of its own.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.UrlPermission;
import com.lc.ibps.common.system.persistence.dao.UrlPermissionQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;
import com.lc.ibps.common.system.repository.UrlPermissionRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：系统Url权限配置 处理Repository接口实现
 * </pre>
 */
@Repository
public class UrlPermissionRepositoryImpl extends AbstractRepository<String, UrlPermissionPo, UrlPermission> implements UrlPermissionRepository {
	/**
	 * Set by Spring through the setter below and used both by the base repository and by
	 * getAllByEnable.
	 */
	private UrlPermissionQueryDao urlPermissionQueryDao;

	@Autowired
	public void setUrlPermissionQueryDao(UrlPermissionQueryDao urlPermissionQueryDao) {
		this.urlPermissionQueryDao = urlPermissionQueryDao;
	}

	@Override
	public Class<UrlPermissionPo> getPoClass() {
		return UrlPermissionPo.class;
	}

	@Override
	protected IQueryDao<String, UrlPermissionPo> getQueryDao() {
		return urlPermissionQueryDao;
	}
	
	/* (non-Javadoc)
	 * @see com.lc.ibps.common.system.repository.UrlPermissionRepository#getAllByEnable(java.lang.String)
	 */
	@Override
	public List<UrlPermissionPo> getAllByEnable(String enable) {
		// The enable value goes to the DAO unchanged; no null check or conversion happens here.
		return this.urlPermissionQueryDao.getAllByEnable(enable);
	}
	
}
