/*
 * A message template: display name, lookup key, type key, subject, and a plain-text body and an
 * HTML body.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：消息模板 实体对象
 * </pre>
 */
public class MessageTemplatePo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Lookup key of the template, separate from the inherited id.
	 */
	private String key;
	private String typeKey;
	private String subject;
	/**
	 * The plain and HTML bodies are stored separately; neither is derived from the other in this
	 * class.
	 */
	private String plain;
	private String html;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPlain() {
		return plain;
	}

	public void setPlain(String plain) {
		this.plain = plain;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
