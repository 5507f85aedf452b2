/*
 * Carries one language's text for a new internationalization entry: the language code and its
 * content, both plain strings.
 */
package com.lc.ibps.common.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：新增国际化内容明细：一种语言的文本
 * </pre>
 */
public class AddInternationalContentDetailVo implements Serializable {

	private static final long serialVersionUID = -5081376498011257371L;

	private String lang;
	private String content;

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
