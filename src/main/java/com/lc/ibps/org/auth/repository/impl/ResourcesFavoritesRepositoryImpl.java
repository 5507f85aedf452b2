package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.domain.ResourcesFavorites;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ResourcesFavoritesRepositoryImpl extends  AbstractRepository<String, ResourcesFavoritesPo, ResourcesFavorites> implements ResourcesFavoritesRepository {

	/**
	 * The only DAO here; getQueryDao hands it to the base class, and the two single-record lookups
	 * call it directly.
	 */
	private ResourcesFavoritesQueryDao resourcesFavoritesQueryDao;
	
	@Autowired
	public void setResourcesFavoritesQueryDao(ResourcesFavoritesQueryDao resourcesFavoritesQueryDao) {
		this.resourcesFavoritesQueryDao = resourcesFavoritesQueryDao;
	}
	
	@Override
	protected IQueryDao<String, ResourcesFavoritesPo> getQueryDao() {
		return resourcesFavoritesQueryDao;
	}

	@Override
	public Class<ResourcesFavoritesPo> getPoClass() {
		return ResourcesFavoritesPo.class;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	@Override
	public ResourcesFavoritesPo getLastByCreateBy(String currentUserId) {
		// Runs the named query "getLastIdByCreateBy" with the user id as its only parameter, then
		// passes the row through the base class's transferPo before returning it.
		ResourcesFavoritesPo po = resourcesFavoritesQueryDao.getByKey("getLastIdByCreateBy", currentUserId);
		return transferPo(po);
	}

	@Override
	public ResourcesFavoritesPo getByResIdCreateBy(Map<String, Object> params) {
		// The caller builds the parameter map whose keys the "getIdByResIdCreateBy" query reads;
		// the result goes through transferPo in the same way as getLastByCreateBy.
		ResourcesFavoritesPo po = resourcesFavoritesQueryDao.getByKey("getIdByResIdCreateBy", params);
		return transferPo(po);
	}

	@Override
	public List<ResourcesFavoritesPo> findLeftRight(String leftRightSqlKey,
			String leftRightCacheSqlKey, Map<String, Object> params) {
		// The caller picks both query keys, and they are passed unchanged to the base findByKey
		// together with the parameter map.
		return findByKey(leftRightSqlKey, leftRightCacheSqlKey, params);
	}
}
