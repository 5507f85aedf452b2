/*
 * Stand-in for the IBPS framework's Collections (ibps-base-core), written from its caller in this project
 * (DictionaryBuilder): a deep copy of a list of Serializable elements, through commons-lang3 serialization.
 */
package com.lc.ibps.base.core.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

/**
 * 集合工具
 */
public class Collections {

	/**
	 * 深拷贝（元素须可序列化）
	 */
	public static <T extends Serializable> List<T> deepCopy(List<T> list) {
		return SerializationUtils.clone(new ArrayList<T>(list));
	}
}
