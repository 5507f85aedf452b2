/*
 * Stand-in for the IBPS framework's StringValidator (ibps-base-core), written from its callers in this project
 * (login executors, role repositories, Dictionary): format checks of strings, handed on to hutool's Validator.
 */
package com.lc.ibps.base.core.util.string;

import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;

/**
 * 字符串校验
 */
public class StringValidator {

	/**
	 * 是否为手机号码
	 */
	public static boolean isMobile(String value) {
		return StrUtil.isNotBlank(value) && Validator.isMobile(value);
	}

	/**
	 * 是否为电子邮箱
	 */
	public static boolean isEmail(String value) {
		return StrUtil.isNotBlank(value) && Validator.isEmail(value);
	}

	/**
	 * 是否为空或"0"（根节点的父ID）
	 */
	public static boolean isZeroEmpty(String value) {
		return StrUtil.isBlank(value) || "0".equals(value.trim());
	}
}
