/*
 * Holds a user security policy: a default marker, an isUseComp flag and a time limit.
 * fromJsonString rebuilds an instance from JSON through Hutool.
 */
package com.lc.ibps.org.auth.persistence.entity;

import cn.hutool.json.JSONUtil;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：用户安全策略 实体对象
 * </pre>
 */
public class UserSecurityPo extends AbstractPo<String> {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 2773151018813745576L;

	/**
	 * Both flags are Strings, so they are compared as text and not as booleans.
	 */
	private String isDefault;
	private String isUseComp;
	/**
	 * A Short holds at most 32767; it is null when unset, so unboxing it without a check throws.
	 */
	private Short timeLimit;

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsUseComp() {
		return isUseComp;
	}

	public void setIsUseComp(String isUseComp) {
		this.isUseComp = isUseComp;
	}

	public Short getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(Short timeLimit) {
		this.timeLimit = timeLimit;
	}

	/**
	 * Parses with Hutool's JSONUtil.toBean into a new instance.
	 */
	public static UserSecurityPo fromJsonString(String json) {
		return JSONUtil.toBean(json, UserSecurityPo.class);
	}
}
