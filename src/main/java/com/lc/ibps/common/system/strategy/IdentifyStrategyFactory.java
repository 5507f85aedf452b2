/*
 * Fetches the IdentifyStrategy bean from the application context afresh on every get call.
 */
package com.lc.ibps.common.system.strategy;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * <pre>
 * 描述：流水号生成策略工厂：容器中的流水号策略 Bean
 * </pre>
 */
public class IdentifyStrategyFactory {

	public static IdentifyStrategy get() {
		return AppUtil.getBean(IdentifyStrategy.class);
	}
}
