/*
 * Copies a serial-number definition into a caller-supplied generator config and returns that same
 * config object. It maps the numeric reset code to a reset period and copies the length, start
 * value, step and alias across.
 */
package com.lc.ibps.common.system.helper;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.components.cache.redis.constants.SwiftGenType;
import com.lc.ibps.components.cache.redis.entity.SwiftConfig;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 序号生成工具类
 *
 */
public class IdentityBuilder {
	/**
	 * 根据流水号定义填充序号生成配置.
	 * 生成类型:-2分钟,-1小时,0天,1月,2年,其他为不重置.
	 */
	public static SwiftConfig builderSwiftConfig(IdentityPo identity,SwiftConfig swiftConfig){
		// The template is replaced only when the regulation is non-empty; otherwise the config
		// keeps any template it already had.
		if (StringUtil.isNotEmpty(identity.getRegulation())) {
			swiftConfig.setTpl(identity.getRegulation());
		}

		// The gen type must be non-null, because intValue is called on it. For example, 1 maps to
		// MONTH and 5 falls through to ALWAYS.
		if (identity.getGenType().intValue() == -2) {
			swiftConfig.setSwiftGenType(SwiftGenType.MINUTE);
		} else if (identity.getGenType().intValue() == -1) {
			swiftConfig.setSwiftGenType(SwiftGenType.HOUR);
		} else if (identity.getGenType().intValue() == 0) {
			swiftConfig.setSwiftGenType(SwiftGenType.DAY);
		} else if (identity.getGenType().intValue() == 1) {
			swiftConfig.setSwiftGenType(SwiftGenType.MONTH);
		} else if (identity.getGenType().intValue() == 2) {
			swiftConfig.setSwiftGenType(SwiftGenType.YEAR);
		} else {
			swiftConfig.setSwiftGenType(SwiftGenType.ALWAYS);
		}

		swiftConfig.setSwiftNumberLen(identity.getNoLength());
		swiftConfig.setInitNumber(identity.getInitValue());
		swiftConfig.setStep(identity.getStep());

		// Any params already on the config are replaced by a new empty map.
		Map<String, String> params = new HashMap<String, String>();
		swiftConfig.setParams(params);

		swiftConfig.setAlias(identity.getAlias());
		return swiftConfig;
	}

}
