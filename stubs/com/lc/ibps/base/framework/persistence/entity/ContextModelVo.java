/*
 * Stand-in for the IBPS framework's ContextModelVo (ibps-base-framework), written from its callers in this project:
 * the context of a thread (user id, user, access token) that ContextUtil hands over to another thread.
 */
package com.lc.ibps.base.framework.persistence.entity;

import com.lc.ibps.api.base.model.User;

/**
 * 上下文模型
 */
public class ContextModelVo {

	private final String userId;
	private final User user;
	private final String accessToken;

	public ContextModelVo(String userId, User user, String accessToken) {
		this.userId = userId;
		this.user = user;
		this.accessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public User getUser() {
		return user;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
