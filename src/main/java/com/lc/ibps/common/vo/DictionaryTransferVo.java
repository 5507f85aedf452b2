/*
 * Acts as both request and response for one dictionary conversion, since the result field sits
 * beside the inputs on the same object. All five fields are plain strings with no defaults or
 * checks, so unset ones stay null.
 */
package com.lc.ibps.common.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：字典值转名称：字典（类型Key）、值、显示方式（path 为全路径）及分隔符，结果写入字典名称
 * </pre>
 */
public class DictionaryTransferVo implements Serializable {

	private static final long serialVersionUID = 7500408658319477531L;

	/** 字典类型Key */
	private String dictionaryKey;
	/** 字典值 */
	private String dictionaryValue;
	/** 显示方式 */
	private String displayMode;
	/** 全路径分隔符 */
	private String displaySplit;
	/** 字典名称（结果） */
	private String dictionaryName;

	public String getDictionaryKey() {
		return dictionaryKey;
	}

	public void setDictionaryKey(String dictionaryKey) {
		this.dictionaryKey = dictionaryKey;
	}

	public String getDictionaryValue() {
		return dictionaryValue;
	}

	public void setDictionaryValue(String dictionaryValue) {
		this.dictionaryValue = dictionaryValue;
	}

	public String getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	public String getDisplaySplit() {
		return displaySplit;
	}

	public void setDisplaySplit(String displaySplit) {
		this.displaySplit = displaySplit;
	}

	public String getDictionaryName() {
		return dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}
}
