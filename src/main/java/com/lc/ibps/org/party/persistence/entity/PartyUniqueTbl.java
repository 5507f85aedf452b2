/*
 * Table object for unique party values: the account name, email, mobile and several
 * messaging-platform accounts, each a string keyed by a String id. PartyUniquePo extends it as the
 * entity its DAOs use.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：参与者唯一值 表对象（t_party_unique），账号等各唯一字段
 * </pre>
 */
public class PartyUniqueTbl extends AbstractPo<String> {

	private static final long serialVersionUID = 6623999234323997739L;

	/**
	 * The same seven field names appear in PartyEmployeePo; the two classes share no type, so
	 * changes must be made in each.
	 */
	private String account;
	private String email;
	private String mobile;
	private String wcAccount;
	private String qqAccount;
	private String ddAccount;
	/**
	 * Each field stays null until set, and no setter trims, normalises or checks its value.
	 */
	private String wcOpenAccount;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public void setWcAccount(String wcAccount) {
		this.wcAccount = wcAccount;
	}

	public String getQqAccount() {
		return qqAccount;
	}

	public void setQqAccount(String qqAccount) {
		this.qqAccount = qqAccount;
	}

	public String getDdAccount() {
		return ddAccount;
	}

	public void setDdAccount(String ddAccount) {
		this.ddAccount = ddAccount;
	}

	public String getWcOpenAccount() {
		return wcOpenAccount;
	}

	public void setWcOpenAccount(String wcOpenAccount) {
		this.wcOpenAccount = wcOpenAccount;
	}
}
