/*
 * Stand-in for the IBPS framework's ContextUtil (ibps-base-web), written from its callers in this project:
 * the current user of the thread, whether it is a super user, the subsystem it works in and its access token,
 * which callers set (the web layer is not part of this slice).
 */
package com.lc.ibps.base.web.context;

/**
 * 上下文工具
 */
public class ContextUtil {

	private static final ThreadLocal<String> CURRENT_USER_ID = new ThreadLocal<String>();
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
}
