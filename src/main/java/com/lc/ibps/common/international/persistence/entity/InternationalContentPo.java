/*
 * Persistent row holding the text of one resource in one language. resId links to the resource,
 * name and code sit alongside it, lang names the language and content holds the text. It is a
 * plain bean with no validation; the content query DAO searches code and content by keyword and
 * matches rows by resource and language.
 */
package com.lc.ibps.common.international.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：国际化内容 实体对象，一个资源在一种语言下的文本
 * </pre>
 */
public class InternationalContentPo extends AbstractPo<String> {

	private static final long serialVersionUID = -3296013581470937436L;

	private String resId;
	private String name;
	private String code;
	private String lang;
	private String content;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
