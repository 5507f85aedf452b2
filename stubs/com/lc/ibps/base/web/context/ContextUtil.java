/*
 * Stand-in for the IBPS framework's ContextUtil (ibps-base-web), written from its callers in this project:
 * the current user of the thread, whether it is a super user, the subsystem it works in and its access token,
 * which callers set (the web layer is not part of this slice), taken as a ContextModelVo to carry them to another thread.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.framework.persistence.entity.ContextModelVo;

/**
 * 上下文工具
 */
public class ContextUtil {

	private static final ThreadLocal<String> CURRENT_USER_ID = new ThreadLocal<String>();
	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<User>();
	private static final ThreadLocal<Boolean> SUPER = new ThreadLocal<Boolean>();
	private static final ThreadLocal<String> SYSTEM_ALIAS = new ThreadLocal<String>();
	private static final ThreadLocal<String> ACCESS_TOKEN = new ThreadLocal<String>();

	/**
	 * 当前用户是否为超级管理员
	 */
	public static boolean isSuper() {
		return Boolean.TRUE.equals(SUPER.get());
	}

	public static void setSuper(boolean isSuper) {
		SUPER.set(isSuper);
	}

	/**
	 * 当前子系统别名
	 */
	public static String getCurrentSystemAlias() {
		return SYSTEM_ALIAS.get();
	}

	public static void setCurrentSystemAlias(String alias) {
		SYSTEM_ALIAS.set(alias);
	}

	public static String getCurrentAccessToken() {
		return ACCESS_TOKEN.get();
	}

	public static void setCurrentAccessToken(String token) {
		ACCESS_TOKEN.set(token);
	}

	public static void setCurrentUserId(String userId) {
		CURRENT_USER_ID.set(userId);
	}

	public static String getCurrentUserId() {
		return CURRENT_USER_ID.get();
	}

	/**
	 * 当前用户，同时设置其用户ID
	 */
	public static void setCurrentUser(User user) {
		CURRENT_USER.set(user);
		CURRENT_USER_ID.set(user == null ? null : user.getUserId());
	}

	public static User getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static ContextModelVo getContextVo() {
		return new ContextModelVo(CURRENT_USER_ID.get(), CURRENT_USER.get(), ACCESS_TOKEN.get());
	}

	public static void setContextVo(ContextModelVo vo) {
		CURRENT_USER_ID.set(vo.getUserId());
		CURRENT_USER.set(vo.getUser());
		ACCESS_TOKEN.set(vo.getAccessToken());
	}

	public static void cleanAll() {
		CURRENT_USER_ID.remove();
		CURRENT_USER.remove();
		ACCESS_TOKEN.remove();
		SUPER.remove();
		SYSTEM_ALIAS.remove();
	}
}
