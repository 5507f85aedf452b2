/*
 * Domain object for resource favorites: AbstractDomain supplies the generic create, update and
 * delete, reaching the database through the DAO and query DAO returned here. The two extra
 * operations find one user's favorite of one resource through the repository, then change its sort
 * number or delete it, and return without effect when none is found.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesDao;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：常用资源 领域对象
 * </pre>
 */
@Service
public class ResourcesFavorites extends AbstractDomain<String, ResourcesFavoritesPo> {

	private static final long serialVersionUID = 2176306487409134417L;

	private ResourcesFavoritesDao resourcesFavoritesDao;
	private ResourcesFavoritesQueryDao resourcesFavoritesQueryDao;
	private ResourcesFavoritesRepository resourcesFavoritesRepository;

	@Autowired
	public void setResourcesFavoritesDao(ResourcesFavoritesDao resourcesFavoritesDao) {
		this.resourcesFavoritesDao = resourcesFavoritesDao;
	}

	@Autowired
	public void setResourcesFavoritesQueryDao(ResourcesFavoritesQueryDao resourcesFavoritesQueryDao) {
		this.resourcesFavoritesQueryDao = resourcesFavoritesQueryDao;
	}

	@Autowired
	public void setResourcesFavoritesRepository(ResourcesFavoritesRepository resourcesFavoritesRepository) {
		this.resourcesFavoritesRepository = resourcesFavoritesRepository;
	}

	@Override
	public Class<ResourcesFavoritesPo> getPoClass() {
		return ResourcesFavoritesPo.class;
	}

	@Override
	protected IDao<String, ResourcesFavoritesPo> getInternalDao() {
		return resourcesFavoritesDao;
	}

	@Override
	protected IQueryDao<String, ResourcesFavoritesPo> getInternalQueryDao() {
		return resourcesFavoritesQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Shares the ibps.res cache name with the other resource domain objects in this package.
		return "ibps.res";
	}

	/**
	 * 按资源与收藏人改序号
	 */
	public void updateByResIdCreateBy(ResourcesFavoritesPo favoritesPo) {
		// The for-update mode is set only around this one lookup and removed before the early
		// return, so it is not left on for later calls through the repository.
		resourcesFavoritesRepository.setForUpdate();
		// The creator of the passed favorite is sent as currentUserId, so the match is that user's
		// favorite of the resource.
		ResourcesFavoritesPo po = resourcesFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", favoritesPo.getCreateBy()).a("resId", favoritesPo.getResId()).p());
		resourcesFavoritesRepository.removeForUpdate();
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		// Only the sort number is copied from the argument; every other field keeps its stored
		// value.
		po.setSn(favoritesPo.getSn());
		this.update(po);
	}

	/**
	 * 按资源与收藏人删除收藏
	 */
	public void removeByResIdCreateBy(ResourcesFavoritesPo favoritesPo) {
		// Unlike the update, this lookup does not set for-update mode.
		ResourcesFavoritesPo po = resourcesFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", favoritesPo.getCreateBy()).a("resId", favoritesPo.getResId()).p());
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		this.delete(po.getId());
	}
}
