/*
 * Static, case-insensitive registry of Swagger strategies that Spring fills by injecting every
 * ISwaggerStrategy bean into setStrategies.
 */
package com.lc.ibps.common.serv.strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：Swagger 策略工厂，按策略名（不分大小写）取策略
 * </pre>
 */
@Component
public class SwaggerStrategyFactory {

	private static final Map<String, ISwaggerStrategy> STRATEGIES = new HashMap<String, ISwaggerStrategy>();

	@Autowired
	public void setStrategies(List<ISwaggerStrategy> strategies) {
		for (ISwaggerStrategy strategy : strategies) {
			// When two names differ only in case, the later strategy in the list wins.
			STRATEGIES.put(strategy.getName().toLowerCase(), strategy);
		}
	}

	public static ISwaggerStrategy get(String key) {
		// The key must be non-null; before injection, or for an unknown name, this returns null.
		return STRATEGIES.get(key.toLowerCase());
	}
}
