/*
 * Maps an account belonging to a third-party client, identified by clientKey and clientAccount, to
 * a platform account. AuthClientUserRepository lists every mapping of a client or fetches the
 * mapping for one key and account pair.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：客户端账号与平台账号对应 实体对象
 * </pre>
 */
public class AuthClientUserPo extends AbstractPo<String> {

	private static final long serialVersionUID = 6834783390114532630L;

	/**
	 * The same value as AuthClientPo.clientKey.
	 */
	private String clientKey;
	/** 客户端的账号 */
	private String clientAccount;
	/** 对应的平台账号 */
	private String account;

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientAccount() {
		return clientAccount;
	}

	public void setClientAccount(String clientAccount) {
		this.clientAccount = clientAccount;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
