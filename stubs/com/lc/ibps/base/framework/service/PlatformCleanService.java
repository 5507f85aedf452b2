/*
 * Stand-in for the IBPS framework's clean service (ibps-base-framework), written from its caller in this project
 * (PartyEmployee.unlock): the user's sessions and tokens live in the platform's auth server, another program, so the
 * call is only logged.
 */
package com.lc.ibps.base.framework.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 缓存清理服务（替身）
 */
@Service
public class PlatformCleanService implements ICleanService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PlatformCleanService.class);

	@Override
	public void cleanUserCache(String userId) {
		LOGGER.info("Clean user cache of {}", userId);
	}
}
