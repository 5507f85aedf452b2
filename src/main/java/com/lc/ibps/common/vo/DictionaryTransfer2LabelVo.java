/*
 * Holds the nested option map for bulk dictionary conversion; the map is stored and returned by
 * reference, so names filled into the inner maps are visible to every holder of it.
 */
package com.lc.ibps.common.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * <pre>
 * 描述：字典值批量转名称：选项键为“字典Key:显示方式:分隔符”（或“字典Key:值字段:名称字段:显示方式:分隔符”），值为 值→名称
 * </pre>
 */
public class DictionaryTransfer2LabelVo implements Serializable {

	private static final long serialVersionUID = 1475221146025468035L;

	/** 选项 */
	private Map<String, Map<String, String>> options;

	public Map<String, Map<String, String>> getOptions() {
		return options;
	}

	public void setOptions(Map<String, Map<String, String>> options) {
		this.options = options;
	}
}
