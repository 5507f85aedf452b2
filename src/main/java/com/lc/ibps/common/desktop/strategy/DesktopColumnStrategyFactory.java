/*
 * Resolves a data mode to its strategy by fetching the application bean whose name the mode gives;
 * a null mode yields null.
 */
package com.lc.ibps.common.desktop.strategy;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.common.desktop.constant.DataMode;

/**
 * <pre>
 * 描述：栏目取数策略工厂：数据来源模式对应的策略 Bean，无则为null
 * </pre>
 */
public class DesktopColumnStrategyFactory {

	public static DesktopColumnStrategy get(DataMode dataMode) {
		return dataMode == null ? null : (DesktopColumnStrategy) AppUtil.getBean(dataMode.getBeanName());
	}
}
