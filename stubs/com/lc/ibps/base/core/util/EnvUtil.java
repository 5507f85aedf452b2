/*
 * Stand-in for the IBPS framework's EnvUtil (ibps-base-core), written from its callers in this project (NewsHelper):
 * a typed setting with a default, handed on to Spring's Environment.
 */
package com.lc.ibps.base.core.util;

import org.springframework.core.env.Environment;

/**
 * 环境配置工具
 */
public class EnvUtil {

	public static <T> T getProperty(Environment env, String key, Class<T> type, T defaultValue) {
		return env.getProperty(key, type, defaultValue);
	}
}
