/*
 * Persistent user account row. It holds the login account and password, a super flag kept as text,
 * display name and full name, wcAccount and the owning tenant. The user id is read from the
 * inherited primary key.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：用户 实体对象
 * </pre>
 */
public class PartyUserPo extends AbstractPo<String> {

	private static final long serialVersionUID = 592946773486794205L;

	private String account;
	private String password;
	private String isSuper;
	private String name;
	private String fullname;
	private String wcAccount;
	private String tenantId;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public void setWcAccount(String wcAccount) {
		this.wcAccount = wcAccount;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * 用户标识即主键
	 */
	public String getUserId() {
		// Delegates to getId(), so the user id always equals the row key and changes only when the
		// id is set.
		return getId();
	}
}
