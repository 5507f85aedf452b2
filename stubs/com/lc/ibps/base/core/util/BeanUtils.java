/*
 * Stand-in for the IBPS framework's BeanUtils (ibps-base-core): emptiness checks, handed on to hutool
 * (null, empty text, collection, map or array).
 */
package com.lc.ibps.base.core.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.ObjectUtil;

/**
 * Bean 工具
 */
public class BeanUtils {

	public static boolean isEmpty(Object o) {
		return ObjectUtil.isEmpty(o);
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/**
	 * 深拷贝（经序列化）
	 */
	public static <T> T copy(T o) {
		return ObjectUtil.cloneByStream(o);
	}

	/**
	 * src 中非空的属性复制到 dest 的同名属性
	 */
	public static void copyNotNullProperties(Object dest, Object src) {
		BeanUtil.copyProperties(src, dest, CopyOptions.create().ignoreNullValue());
	}

	/**
	 * clazz 是否为 parent 或其子类型
	 */
	public static boolean isInherit(Class<?> clazz, Class<?> parent) {
		return parent.isAssignableFrom(clazz);
	}
}
