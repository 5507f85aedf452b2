/*
 * Binds the ibps.dictionary.cache.* properties for a local dictionary cache. By default the cache
 * is off. When it is enabled, it is named ibps.dictionary, holds at most 1000 entries and expires
 * entries 30 minutes after they are written.
 */
package com.lc.ibps.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：数据字典本地缓存设置（ibps.dictionary.cache.*）：是否开启、缓存名、最大条数、写入后过期分钟数
 * </pre>
 */
@Component
@ConfigurationProperties(prefix = "ibps.dictionary.cache")
public class DictionaryConfig {

	private boolean enabled = false;
	/**
	 * This name is separate from the ibps.category region used by the repositories.
	 */
	private String cacheName = "ibps.dictionary";
	private long maximumSize = 1000;
	private long duration = 30;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getCacheName() {
		return cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public long getMaximumSize() {
		return maximumSize;
	}

	public void setMaximumSize(long maximumSize) {
		this.maximumSize = maximumSize;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
