/*
 * Stand-in for the IBPS framework's GroovyScriptEngine (ibps-base-core), written from its callers in this
 * project: runs a Groovy script with the given variables; a name that is not a variable is looked up as a
 * Spring bean, so a script can call "beanName.method(...)".
 */
package com.lc.ibps.base.core.engine.script;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Groovy 脚本引擎
 */
@Component
public class GroovyScriptEngine implements ApplicationContextAware {

	private ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}

	/**
	 * 执行返回布尔值的脚本
	 */
	public Boolean executeBoolean(String script, Map<String, Object> vars) {
		Binding binding = new Binding(vars) {
			@Override
			public Object getVariable(String name) {
				if (!hasVariable(name) && context.containsBean(name)) {
					return context.getBean(name);
				}
				return super.getVariable(name);
			}
		};
		return (Boolean) new GroovyShell(binding).evaluate(script);
	}
}
