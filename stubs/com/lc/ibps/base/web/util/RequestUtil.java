/*
 * Stand-in for the IBPS framework's RequestUtil (ibps-base-web), written from its callers in this project:
 * reads the client address, user agent and parameters (as JSON) of a servlet request.
 */
package com.lc.ibps.base.web.util;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求工具
 */
public class RequestUtil {

	/**
	 * 客户端地址：代理转发时取 X-Forwarded-For 的第一个
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (StringUtil.isNotBlank(forwarded)) {
			return forwarded.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}

	public static String getUserAgent(HttpServletRequest request) {
		return request.getHeader("User-Agent");
	}

	public static String getParameterMap(HttpServletRequest request) {
		return JacksonUtil.toJsonString(request.getParameterMap());
	}
}
