/*
 * Entity for a named display scheme tied to an identity, a type and an account; every field is a
 * plain string with no checks.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：自定义数据展示方案 实体对象
 * </pre>
 */
public class CustomDataDisplaySchemePo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String identity;
	private String type;
	private String account;
	private String name;
	/**
	 * Stored as a single string that this class neither parses nor validates, so an empty or
	 * malformed value is kept as given.
	 */
	private String scheme;

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
}
