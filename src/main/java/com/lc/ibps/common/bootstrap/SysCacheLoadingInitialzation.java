/*
 * Spring component that fills the "ibps.sys" cache region at startup from nine system-management
 * repositories. These cover message templates, log modules, rights configuration and definitions,
 * services, events, identities, news and custom data display schemes. Each repository is handed to
 * the base class's loading helper with a dotted label. It uses order 10, the same as the resource
 * loader. The constructor only logs the class name at debug level.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.bootstrap.AbstractCacheLoadingInitializable;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;
import com.lc.ibps.common.rights.repository.RightsDefRepository;
import com.lc.ibps.common.serv.repository.EventRepository;
import com.lc.ibps.common.serv.repository.ServiceRepository;
import com.lc.ibps.common.system.repository.CustomDataDisplaySchemeRepository;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.repository.NewsRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SysCacheLoadingInitialzation extends AbstractCacheLoadingInitializable {

	private static final Logger logger=LoggerFactory.getLogger(SysCacheLoadingInitialzation.class);

	public SysCacheLoadingInitialzation(){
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
		// Returns 10, the same value as the resource loader, while the other cache loaders here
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
		return "SysCacheLoading";
	}

	@Override
	protected String getRegion() {
		return "ibps.sys";
	}
	
	@Override
	public String getRegionName() {
		return "系统管理";
	}

	@Override
	protected void loading() {
		// The nine loads run one after another in the order written. Each repository is looked up
		// from the application context at call time, so every one of them must be a registered
		// bean.
		loading(AppUtil.getBean(MessageTemplateRepository.class), "message.template");
		loading(AppUtil.getBean(LogModuleRepository.class), "log.module");
		loading(AppUtil.getBean(RightsConfigRepository.class), "rights.config");
		// The label is spelled "rights.defination" here. Any code reading these entries by label
		// has to use the same spelling.
		loading(AppUtil.getBean(RightsDefRepository.class), "rights.defination");
		loading(AppUtil.getBean(ServiceRepository.class), "service");
		loading(AppUtil.getBean(EventRepository.class), "event");
		loading(AppUtil.getBean(IdentityRepository.class), "identity");
		loading(AppUtil.getBean(NewsRepository.class), "news");
		loading(AppUtil.getBean(CustomDataDisplaySchemeRepository.class), "custom.data.display.scheme");
	}
	
}
