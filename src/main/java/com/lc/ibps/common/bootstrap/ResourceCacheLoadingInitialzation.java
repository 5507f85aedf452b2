/*
 * Spring component that fills the "ibps.res" cache region at startup from five resource
 * repositories: subsystems, resources, resource favorites, app resources and app resource
 * favorites. Each is passed to the base class's loading helper with its own dotted label. It
 * reports order 10, unlike the order-11 loaders in this package. The constructor only logs the
 * class name at debug level.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.bootstrap.AbstractCacheLoadingInitializable;
import com.lc.ibps.org.app.repository.AppResFavoritesRepository;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ResourceCacheLoadingInitialzation extends AbstractCacheLoadingInitializable {

	private static final Logger logger=LoggerFactory.getLogger(ResourceCacheLoadingInitialzation.class);

	public ResourceCacheLoadingInitialzation(){
		if(logger.isDebugEnabled()) {
			logger.debug(getClass().getSimpleName() + " init...");
		}
	}

	/**
	 * getOrder <br/>
	 * 初始化顺序<br/>
	 *
	 * @return
	 */
	@Override
	public int getOrder() {
		// Order 10 sets this loader apart from the auth, category and desktop loaders, which
		// return 11.
		return 10;
	}

	/**
	 * getType <br/>
	 * 初始化类型
	 *
	 * @return
	 */
	@Override
	public String getType() {
		return "ResourceCacheLoading";
	}

	@Override
	protected String getRegion() {
		return "ibps.res";
	}
	
	@Override
	public String getRegionName() {
		return "系统资源";
	}

	@Override
	protected void loading() {
		// The five loads run in sequence in the order written, and each repository is looked up
		// from the application context at call time.
		loading(AppUtil.getBean(SubSystemRepository.class), "sub.system");
		loading(AppUtil.getBean(ResourcesRepository.class), "resources");
		loading(AppUtil.getBean(ResourcesFavoritesRepository.class), "resources.favorites");
		loading(AppUtil.getBean(AppresRepository.class), "app.resources");
		loading(AppUtil.getBean(AppResFavoritesRepository.class), "app.resources.favorites");
	}
	
}
