/*
 * Stand-in for the IBPS framework's LocalCaffeineCache (ibps-base-core), written from its caller in this project
 * (DictionaryBuilder): named local caches, made once per name with Caffeine (size bound, expiry after write).
 */
package com.lc.ibps.base.core.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 本地 Caffeine 缓存
 */
public class LocalCaffeineCache {

	private static final Map<String, Cache<String, Object>> CACHES = new ConcurrentHashMap<String, Cache<String, Object>>();

	/**
	 * 名为 name 的缓存，首次取时按最大条数与写入后过期时间创建
	 */
	public static Cache<String, Object> getOrCreateCache(String name, long maximumSize, long duration, TimeUnit unit) {
		return CACHES.computeIfAbsent(name,
				n -> Caffeine.newBuilder().maximumSize(maximumSize).expireAfterWrite(duration, unit).build());
	}
}
