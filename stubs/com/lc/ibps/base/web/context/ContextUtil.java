/*
 * Stand-in for the IBPS framework's ContextUtil (ibps-base-web), written from its callers in this project:
 * the current user of the thread, which callers set (the web layer is not part of this slice).
 */
package com.lc.ibps.base.web.context;

/**
 * 上下文工具
 */
public class ContextUtil {

	private static final ThreadLocal<String> CURRENT_USER_ID = new ThreadLocal<String>();

	public static void setCurrentUserId(String userId) {
		CURRENT_USER_ID.set(userId);
	}

	public static String getCurrentUserId() {
		return CURRENT_USER_ID.get();
	}
}
