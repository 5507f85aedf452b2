/*
 * Gathers login executor beans once and tries them in order to resolve a user from an identifier.
 * The first instance built reads the configured comma-separated executor prefixes. It looks up
 * each bean by prefix plus a fixed suffix and keeps those that implement ILoginExecutor in a
 * static ordered set. The static login method then walks that set. The DependsOn list makes the
 * container create the named executors before this component.
 */
package com.lc.ibps.org.executor;

import com.google.common.collect.Sets;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * 登录计算器执行类
 * <pre> 
 * 构建组：ibps-platform-party
 * 说明：支持新增配置登录方案。
 * 1。增加新的登录方案类去实现ILoginExecutor接口。@DependsOn注解，添加登录方案类依赖。
 * 2。在yaml中user.login.executors配置添加该登录方案类对应的bean名前缀（bean名去掉LoginExecutor）, 如mobile
 * 3。在项目中需要使用用户登录相关的服务，调用该类的静态方法即可（login）。
 * </pre>
 */
@Component
@DependsOn({"usernameLoginExecutor","mobileLoginExecutor","emailLoginExecutor","authClientUserLoginExecutor"})
public class LoginExecutors {
	// Shared by all instances so the set is filled at most once per class loader.
	private static AtomicBoolean inited = new AtomicBoolean(false);
	
	// Insertion order is the configured order, which decides which executor wins.
	private static Set<ILoginExecutor> loginExecutors = Sets.newLinkedHashSetWithExpectedSize(4);
	
	private static String beanId = "LoginExecutor";
	
	public LoginExecutors() {
		init();
	}
	
	private void init() {
		// compareAndSet lets only the first construction fill the shared set; later instances skip
		// loading.
		if(inited.compareAndSet(false, true)) {
			String executors = AppUtil.getProperty("user.login.executors", "username,mobile,email");
			String[] executorsArray = executors.split(",");
			for(String executor : executorsArray) {
				// For example, the prefix mobile resolves the bean named mobileLoginExecutor.
				Object executorObject = AppUtil.getBean(StringUtil.build(executor, beanId));
				// Names that resolve to no bean, or to a bean that is not an executor, are skipped
				// without error.
				if(BeanUtils.isEmpty(executorObject) || !BeanUtils.isInherit(executorObject.getClass(), ILoginExecutor.class)) {
					continue;
				}
				loginExecutors.add((ILoginExecutor) executorObject);
			}
		}
	}

	// Returns the first non-empty user, so with the default list username is tried before mobile
	// and email. The result is null when no executor matches, or when no instance has been built
	// yet and the set is empty.
	public static PartyUserPo login(String identify, OperatorParamter... paramters) {
		PartyUserPo user = null;
		for (ILoginExecutor loginExecutor : loginExecutors) {
			user = loginExecutor.execute(identify, paramters);
			if (BeanUtils.isNotEmpty(user)) {
				break;
			}
		}
		return user;
	}
}
