/*
 * Holds one script info record as a bean: name, typeId, script text and memo, each a plain
 * nullable String with no validation.
 */
package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：脚本信息（统一脚本） 实体对象
 * </pre>
 */
public class ScriptInfoPo extends AbstractPo<String> {

	private static final long serialVersionUID = 8800713233584397470L;

	private String name;
	private String typeId;
	/**
	 * The script body is stored as raw text; nothing here checks or parses it.
	 */
	private String script;
	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
