/*
 * Holds an API invocation record with the tenant and the calling account; fullName is a
 * display-only name that is not stored.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：应用接口调用记录 实体对象
 * </pre>
 */
public class AuthApiInvokePo extends AbstractPo<String> {

	private static final long serialVersionUID = 3479111911734767339L;

	private String tenantId;
	/**
	 * The account that made the call, from which the display fullName is shown.
	 */
	private String account;
	/** 调用账号的用户名称（显示用，不存库） */
	private String fullName;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
