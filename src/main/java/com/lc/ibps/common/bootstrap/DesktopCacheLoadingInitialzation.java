/*
 * Spring component that fills the "ibps.desktop" cache region at startup from the desktop column
 * repository alone, under the label "desktop.column". It runs with order 11, and its constructor
 * only logs the class name at debug level.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.bootstrap.AbstractCacheLoadingInitializable;
import com.lc.ibps.common.desktop.repository.DesktopColumnRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DesktopCacheLoadingInitialzation extends AbstractCacheLoadingInitializable{

	private static final Logger logger=LoggerFactory.getLogger(DesktopCacheLoadingInitialzation.class);

	public DesktopCacheLoadingInitialzation(){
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
		return "DesktopCacheLoading";
	}

	@Override
	protected String getRegion() {
		return "ibps.desktop";
	}
	
	@Override
	public String getRegionName() {
		return "桌面栏目";
	}

	@Override
	protected void loading() {
		// The repository is looked up from the application context at call time, not injected.
		loading(AppUtil.getBean(DesktopColumnRepository.class), "desktop.column");
	}
	
}
