/*
 * Entity for one URL rule: a named script under a URL permission, with its own enable flag and an
 * sn value.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：URL规则 实体对象
 * </pre>
 */
public class UrlRulesPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the owning UrlPermissionPo; UrlRulesQueryDao looks rules up by this value.
	 */
	private String urlPerId;
	private String name;
	private String script;
	private String enable;
	/**
	 * Boxed Integer, so it may be null; unboxing a null into int throws NullPointerException.
	 */
	private Integer sn;

	public String getUrlPerId() {
		return urlPerId;
	}

	public void setUrlPerId(String urlPerId) {
		this.urlPerId = urlPerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
