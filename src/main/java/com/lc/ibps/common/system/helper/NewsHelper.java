/*
 * Schedules a recurring job that runs the notice status sweep once the application is ready. The
 * job first passes a uniqueness check and then updates the default data source. When tenants are
 * enabled, it also loops over every approved tenant, switches the tenant context and data source
 * for each one, and sweeps again. Two properties control the job: whether it runs at all and its
 * interval in minutes.
 */
package com.lc.ibps.common.system.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.saas.token.ITenantTokenService;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.utils.ScheduledUtil;
import com.lc.ibps.common.system.domain.News;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 新闻处理帮助类.
 *
 *
 */
@Component
public class NewsHelper {
	private static final Logger log = LoggerFactory.getLogger(NewsHelper.class);

	/**
	 * 启动完成后开始定时处理过期的新闻
	 */
	@EventListener(ApplicationReadyEvent.class)
	public void start(ApplicationReadyEvent event) {
		// Waiting for the ready event ensures the News bean and the tenant services can be fetched
		// from the context before the first run.
		handleExpiredNews(event.getApplicationContext().getEnvironment());
	}

	/**
	 * <p>
	 * 处理过期的新闻.定时处理过期的新闻.
	 * </p>
	 * 系统逻辑:计划任务定时处理过期的新闻.
	 *
	 * <p>
	 * 系统配置以下信息:
	 * </p>
	 *
	 * <pre>
	 * auto.expire.news.open:是否启用自动处理过期新闻.默认:true
	 * auto.expire.news.interval:处理过期新闻的间隔(分钟),默认1分钟.
	 * </pre>
	 *
	 * @param env 环境配置
	 */
	public static void handleExpiredNews(Environment env) {
		// Scheduling is on unless auto.expire.news.open is set to false.
		boolean isOpen = EnvUtil.getProperty(env, "auto.expire.news.open", Boolean.class, true);
		if (isOpen) {
			// Interval in minutes; it defaults to 1.
			long period = EnvUtil.getProperty(env, "auto.expire.news.interval", Long.class, 1L);

			Function<Void, Void> execution = new Function<Void, Void>() {

				@Override
				public Void apply(Void t) {
					// Declared outside the try so the finally block can pass it on even if
					// creation fails.
					IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
					try {
						String key = "platform.auto.expire.news";
						uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator(key, "expire", null, null);
						HandlerValidationErrors errors = uniqueHandlerValidator.validate(key);
						// The sweep runs only when the uniqueness check reports no error;
						// otherwise this tick does nothing.
						if (null == errors || !errors.hasError()) {
							// 处理逻辑
							News news = AppUtil.getBean(News.class);
							// Sweeps the current default data source before any tenant switching
							// happens.
							news.updateStatus();
							if (TenantUtil.isTenantEnabled()){

								ITenantTokenService tenantTokenService = AppUtil.getBean(ITenantTokenService.class);
								// An access token is set before the tenant lookups that follow.
								ContextUtil.setCurrentAccessToken(tenantTokenService.getAccessToken());

								String appName = AppUtil.getApplicationName();
								List<Map> allPassed = TenantQueryUtil.findAllPassed(appName);
								if (BeanUtils.isNotEmpty(allPassed)){
									for (Map passed:allPassed) {
										// A missing id or code becomes an empty string, so the
										// calls below never receive null.
										String id = Optional.ofNullable(passed.get("id")).orElse("").toString();
										String code = Optional.ofNullable(passed.get("code")).orElse("").toString();

										// Each tenant has its own try, so a failure is logged at
										// debug level and the loop continues with the next tenant.
										try {
											String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(id, TenantUtil.getProviderId());
											TenantContext.forceTenantObject(TenantQueryUtil.get(id));
											// The data source is switched only when the tenant has
											// a non-blank alias; otherwise the sweep runs on the
											// current one.
											if (StringUtil.isNotBlank(dsAlias)) {
												DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
											}
											news.updateStatus();
											LogUtil.debug(log,"Update new status successful by tenant {}", code);

										} catch (Exception ignore) {
											LogUtil.debug(log,"Update new status by tenant {} of {}", code, ignore.getMessage());

										}finally {
											// The forced tenant is cleared and the data source
											// reset after every tenant, so the next iteration and
											// the next tick do not inherit this tenant's context.
											TenantContext.clearForceTenantObject();
											DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// Exceptions are swallowed after logging, so none escapes the scheduled
						// function.
						if (log.isWarnEnabled()) {
							log.warn(e.getMessage(), e);
						}
					} finally {
						HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
					}
					return null;
				}
			};

			// One thread named auto-expire-news. The 1 and the configured period are both in
			// minutes, so an interval of 5 means a first run after 1 minute and then a run every 5
			// minutes.
			ScheduledUtil.createAndRunningScheduledThreadPoolExecutor(1, "auto-expire-news", 1L, period, TimeUnit.MINUTES, execution);
		}
	}

}
