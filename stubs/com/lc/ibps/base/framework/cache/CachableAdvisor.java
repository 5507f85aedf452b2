/*
 * Stand-in for the IBPS framework's handling of @Cachable (ibps-base-framework): a Spring AOP advisor (picked
 * up by Spring Boot's own auto-proxy creator) that keeps a repository method's non-null result in the
 * repository's getShortCacheName() region, keyed by the Po class, the method and the arguments.
 */
package com.lc.ibps.base.framework.cache;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.util.Arrays;

import net.oschina.j2cache.CacheChannel;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Role;
import org.springframework.stereotype.Component;

/**
 * 方法结果缓存切面
 */
@Component
@Role(BeanDefinition.ROLE_INFRASTRUCTURE)
public class CachableAdvisor extends DefaultPointcutAdvisor {

	private static final long serialVersionUID = 1L;

	public CachableAdvisor() {
		super(AnnotationMatchingPointcut.forMethodAnnotation(Cachable.class), (MethodInterceptor) CachableAdvisor::invoke);
	}

	private static Object invoke(MethodInvocation invocation) throws Throwable {
		AbstractRepository<?, ?, ?> repository = (AbstractRepository<?, ?, ?>) invocation.getThis();
		String region = repository.getShortCacheName();
		if (region == null) {
			return invocation.proceed();
		}
		String key = StringUtil.build(repository.getPoClass().getSimpleName(), ".", invocation.getMethod().getName(),
				Arrays.deepToString(invocation.getArguments()));
		CacheChannel cache = repository.getCache();
		Object value = cache.get(region, key).getValue();
		if (value == null) {
			value = invocation.proceed();
			if (value != null) {
				cache.set(region, key, value);
			}
		}
		return value;
	}
}
