/*
 * Persistent log module record mapping an alias to a display name, with an enabled flag;
 * LogModuleQueryDao fetches rows by alias.
 */
package com.lc.ibps.common.log.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：日志模块 实体对象
 * </pre>
 */
public class LogModulePo extends AbstractPo<String> {

	private static final long serialVersionUID = 3472281378596125783L;

	private String name;
	private String alias;
	/**
	 * Held as a string, not a boolean.
	 */
	private String enabled;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
}
