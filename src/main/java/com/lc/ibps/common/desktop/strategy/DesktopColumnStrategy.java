/*
 * Pluggable data fetch for one column: it takes the column record and request parameters and
 * returns untyped data.
 */
package com.lc.ibps.common.desktop.strategy;

import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

import java.util.Map;

/**
 * <pre>
 * 描述：栏目取数策略
 * </pre>
 */
public interface DesktopColumnStrategy {

	Object getData(DesktopColumnPo desktopColumn, Map<String, Object> params) throws Exception;
}
