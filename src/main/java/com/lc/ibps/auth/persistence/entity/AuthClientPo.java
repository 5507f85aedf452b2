/*
 * Holds a third-party client record with its name, key, secret and comma-separated scope list. It
 * inherits its review status and expiry from AuthReviewPo.
 */
package com.lc.ibps.auth.persistence.entity;

/**
 * <pre>
 * 描述：第三方接入客户端 实体对象
 * </pre>
 */
public class AuthClientPo extends AuthReviewPo {

	private static final long serialVersionUID = 3271758507925332948L;

	private String clientName;
	/**
	 * Used as the client id by the getByClientId lookups, and AuthClientRepository.exist rejects a
	 * key already used by another client.
	 */
	private String clientKey;
	/**
	 * Paired with the key in the getByClientIdSecret lookups.
	 */
	private String clientSecret;
	/** 授权范围，多个以逗号分隔 */
	private String scope;

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
