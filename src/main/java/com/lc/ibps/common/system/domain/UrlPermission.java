/*
 * Binds the generic base domain to URL permission records. The two injected DAOs are returned
 * through private accessors from getInternalDao and getInternalQueryDao, which the base class uses
 * for persistence. Unlike the news domains, no cache name is overridden here, so whatever the base
 * class provides applies. Both setters must run, through Spring injection, before any base-class
 * operation reaches the DAOs.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.UrlPermissionDao;
import com.lc.ibps.common.system.persistence.dao.UrlPermissionQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 描述：系统管理-URL权限表业务实体类
 * </pre>
 */
@Service
public class UrlPermission extends AbstractDomain<String,UrlPermissionPo> {
	private static final long serialVersionUID = -5039959177447433882L;
	// class UrlPermissionDao
	private UrlPermissionDao urlPermissionDao;
	// class UrlPermissionQueryDao
	private UrlPermissionQueryDao urlPermissionQueryDao;

	/**
	 * 设置 class UrlPermissionDao
	 */
	@Autowired
	public void setUrlPermissionDao(UrlPermissionDao urlPermissionDao) {
		this.urlPermissionDao = urlPermissionDao;
	}

	/**
	 * 设置 class UrlPermissionQueryDao
	 */
	@Autowired
	public void setUrlPermissionQueryDao(UrlPermissionQueryDao urlPermissionQueryDao) {
		this.urlPermissionQueryDao = urlPermissionQueryDao;
	}

	/**
	 * 功能描述：class UrlPermissionDao
	 */
	private UrlPermissionDao urlPermissionDao(){
		// The only reader of this field is getInternalDao below.
		return this.urlPermissionDao;
	}

	/**
	 * 功能描述：class UrlPermissionQueryDao
	 */
	private UrlPermissionQueryDao urlPermissionQueryDao(){
		// The only reader of this field is getInternalQueryDao below.
		return this.urlPermissionQueryDao;
	}

	/**
	 * No setup is needed because all state arrives through the injected setters.
	 */
	@Override
	protected void init() {

	}

	@Override
	protected IDao<String, UrlPermissionPo> getInternalDao() {
		return urlPermissionDao();
	}

	@Override
	protected IQueryDao<String, UrlPermissionPo> getInternalQueryDao() {
		return urlPermissionQueryDao();
	}

	@Override
	public Class<UrlPermissionPo> getPoClass() {
		return UrlPermissionPo.class;
	}

}
