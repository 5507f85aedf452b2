/*
 * Stand-in for the IBPS framework's J2Cache wiring (bean "j2CacheUtil"): builds J2Cache's own CacheChannel
 * from the "j2cache.*" and "caffeine.*" settings of application.yml (caffeine level 1 only).
 */
package com.lc.ibps.base.framework.cache;

import java.util.Properties;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.J2CacheBuilder;
import net.oschina.j2cache.J2CacheConfig;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.stereotype.Component;

/**
 * J2Cache 缓存通道
 */
@Component("j2CacheUtil")
public class J2CacheUtil implements DisposableBean {

	private static CacheChannel channel;

	@Autowired
	public void setEnvironment(ConfigurableEnvironment environment) {
		Properties properties = new Properties();
		for (PropertySource<?> source : environment.getPropertySources()) {
			if (source instanceof EnumerablePropertySource) {
				for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
					if (name.startsWith("j2cache.") || name.startsWith("caffeine.")) {
						properties.putIfAbsent(name, environment.getProperty(name));
					}
				}
			}
		}
		channel = J2CacheBuilder.init(J2CacheConfig.initFromConfig(properties)).getChannel();
	}

	public static CacheChannel getChannel() {
		return channel;
	}

	@Override
	public void destroy() {
		channel.close();
	}
}
