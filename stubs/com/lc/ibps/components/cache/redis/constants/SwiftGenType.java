/*
 * Stand-in for the IBPS components' SwiftGenType (ibps-components-cache-redis), written from its callers in this
 * project (IdentityBuilder, DefaultIdentifyStrategy): when a serial number starts again, as the date pattern of
 * its period (none: never).
 */
package com.lc.ibps.components.cache.redis.constants;

/**
 * 流水号重置周期
 */
public enum SwiftGenType {

	MINUTE("yyyyMMddHHmm"),
	HOUR("yyyyMMddHH"),
	DAY("yyyyMMdd"),
	MONTH("yyyyMM"),
	YEAR("yyyy"),
	ALWAYS(null);

	private final String period;

	SwiftGenType(String period) {
		this.period = period;
	}

	/**
	 * 周期的日期格式，同一周期内的时间格式化结果相同
	 */
	public String getPeriod() {
		return period;
	}
}
