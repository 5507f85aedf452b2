/*
 * Holds one common script function as a bean: its name, the script text, the category that groups
 * it and a memo. CommonScriptQueryDao builds its tree from these categories, placing each function
 * under its category.
 */
package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：公共函数 实体对象
 * </pre>
 */
public class CommonScriptPo extends AbstractPo<String> {

	private static final long serialVersionUID = 7661253494344753961L;

	private String name;
	private String script;
	private String category;
	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
