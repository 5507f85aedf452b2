/*
 * Stores and looks up application access records (AuthAppPo) through AuthAppQueryDao under the
 * shared ibps.client cache name. Both custom methods resolve an appKey with the getIdByAppKey
 * statement. exist uses it to forbid a duplicate key, and getByAppKey loads the full record by the
 * returned id.
 */
package com.lc.ibps.auth.repository.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.domain.AuthApp;
import com.lc.ibps.auth.persistence.dao.AuthAppQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 应用接入业务数据实体 Repository
 *
 *
 */
@Repository
public class AuthAppRepositoryImpl extends AbstractRepository<String, AuthAppPo, AuthApp> implements AuthAppRepository {
	private AuthAppQueryDao authAppQueryDao;

	@Autowired
	public void setAuthAppQueryDao(AuthAppQueryDao authAppQueryDao) {
		this.authAppQueryDao = authAppQueryDao;
	}

	public Class<AuthAppPo> getPoClass() {
		return AuthAppPo.class;
	}

	protected IQueryDao<String, AuthAppPo> getQueryDao() {
		return authAppQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.client";
	}

	@Override
	public void exist(String id, String appKey) {
		AuthAppPo po = authAppQueryDao.getByKey("getIdByAppKey", appKey);
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		if (po.getId().equals(id)) {
			return;
		}
		throw new BaseException(StateEnum.ILLEGAL_AUTH_APPLICATION_ALREADY_EXISTS.getCode(), StateEnum.ILLEGAL_AUTH_APPLICATION_ALREADY_EXISTS.getText());
	}

	@Override
	public AuthAppPo getByAppKey(String appKey) {
		AuthAppPo po = authAppQueryDao.getByKey("getIdByAppKey", appKey);
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		return get(po.getId());
	}
}
