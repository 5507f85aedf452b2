/*
 * Stand-in for the IBPS framework's ICleanService (ibps-base-framework), written from its caller in this project
 * (PartyEmployee.unlock): clears what the platform caches for a user (sessions, tokens), which lives in the
 * platform's auth server, another program. PlatformCleanService stands in for it.
 */
package com.lc.ibps.base.framework.service;

/**
 * 缓存清理服务
 */
public interface ICleanService {

	/**
	 * 清理用户缓存
	 */
	void cleanUserCache(String userId);
}
