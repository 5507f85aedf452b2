/*
 * Spring component that fills the "ibps.client" cache region at startup from four authorization
 * repositories: clients, apps, API grants and app APIs. The base class's loading hook drives the
 * work, and each repository is paired with a dotted label. The constructor only logs the class
 * name at debug level.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.bootstrap.AbstractCacheLoadingInitializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AuthClientCacheLoadingInitialzation extends AbstractCacheLoadingInitializable {

	private static final Logger logger=LoggerFactory.getLogger(AuthClientCacheLoadingInitialzation.class);

    public AuthClientCacheLoadingInitialzation(){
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
		// Shares order 11 with the category and desktop loaders, while the resource and system
		// loaders use 10.
		return 11;
	}

	/**
	 * getType <br/>
	 * 初始化类型
	 *
	 * @return
	 */
	@Override
	public String getType() {
		return "AuthClientCacheLoading";
	}

	@Override
	protected String getRegion() {
		return "ibps.client";
	}

	@Override
	public String getRegionName() {
		return "第三方接入";
	}

	@Override
	protected void loading() {
		// Repositories are looked up from the application context at call time rather than
		// injected. The four loads run one after another in the order written.
		loading(AppUtil.getBean(AuthClientRepository.class), "auth.client");
		loading(AppUtil.getBean(AuthAppRepository.class), "auth.app");
		loading(AppUtil.getBean(AuthApiGrantRepository.class), "auth.api.grant");
		loading(AppUtil.getBean(AuthAppApiRepository.class), "auth.app.api");
	}
}
