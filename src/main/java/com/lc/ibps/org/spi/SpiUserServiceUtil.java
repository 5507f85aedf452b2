/*
 * Loads and caches the first SpiUserService implementation that ServiceLoader finds.
 */
package com.lc.ibps.org.spi;

import java.util.ServiceLoader;

/**
 * 加载平台用户服务SPI（META-INF/services/com.lc.ibps.org.spi.SpiUserService中登记的第一个实现）
 */
public class SpiUserServiceUtil {

	private static volatile SpiUserService service;

	public static SpiUserService load() {
		if (service == null) {
			// Fails with IllegalStateException when no implementation is registered; nothing is
			// cached in that case, so the next call searches again.
			service = ServiceLoader.load(SpiUserService.class).findFirst()
					.orElseThrow(() -> new IllegalStateException("No implementation of " + SpiUserService.class.getName()));
		}
		return service;
	}
}
