/*
 * Stand-in for the IBPS framework's cache-loading initialiser base (ibps-base-db): at start, puts every row
 * of the repositories that loading() names into their cache regions.
 */
package com.lc.ibps.base.db.bootstrap;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.framework.repository.IRepository;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存加载初始化器
 */
public abstract class AbstractCacheLoadingInitializable extends AbstractDatabaseInitializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractCacheLoadingInitializable.class);

	protected abstract String getRegion();

	public abstract String getRegionName();

	protected abstract void loading();

	@Override
	public void initialize() {
		LOGGER.info("Loading cache region [{}] {}", getRegion(), getRegionName());
		loading();
	}

	/**
	 * 资源库的每行放入其缓存，键与 get 所用相同
	 */
	@SuppressWarnings("unchecked")
	protected <PK extends Serializable, P extends AbstractPo<PK>> void loading(IRepository<PK, P, ?> repository, String name) {
		AbstractRepository<PK, P, ?> cached = (AbstractRepository<PK, P, ?>) repository;
		int count = 0;
		for (P po : repository.findAll()) {
			cached.getCache().set(cached.getCacheName(), cached.getPKString(po.getId()), po);
			count++;
		}
		LOGGER.info("Loaded {} {} into cache region [{}]", count, name, getRegion());
	}
}
