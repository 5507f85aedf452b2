/*
 * Persistent record of one internationalization language: a code and a display name, keyed by the
 * string id inherited from AbstractPo.
 */
package com.lc.ibps.common.international.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：国际化语言 实体对象
 * </pre>
 */
public class InternationalLangPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2086529130574116907L;

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
