/*
 * Stand-in for the IBPS framework's Redis wiring (ibps-base-redis): bean "redissonClient", a real Redisson client
 * of the Redis server at setting `redisson.address` (default redis://localhost:6379). It is made only when a bean
 * needs it (the Elasticsearch initialisers), so the program starts without Redis while they are off.
 */
package com.lc.ibps.base.redis;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;

/**
 * Redisson 客户端配置
 */
@Configuration
public class RedissonConfig {

	@Lazy
	@Bean(name = "redissonClient", destroyMethod = "shutdown")
	public RedissonClient redissonClient(Environment environment) {
		Config config = new Config();
		config.useSingleServer().setAddress(environment.getProperty("redisson.address", "redis://localhost:6379"));
		return Redisson.create(config);
	}
}
