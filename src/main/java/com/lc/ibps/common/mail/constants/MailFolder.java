/*
 * Enumerates the mail folders a message can sit in, each with a lowercase key, an icon class and a
 * Chinese display label. The OBJECT shape makes Jackson write each constant as an object built
 * from its getters rather than as its bare name.
 */
package com.lc.ibps.common.mail.constants;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 邮箱类型
 *
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum MailFolder {
	/**
	 * 收件箱
	 */
	INBOX("inbox", "ibps-icon-inbox", "收件箱"),

	/**
	 * 发件箱
	 */
	OUTBOX("outbox", "ibps-icon-envelope-o", "发件箱"),

	/**
	 * 草稿箱
	 */
	DRAFTS("drafts", "ibps-icon-file-text-o", "草稿箱"),

	/**
	 * 垃圾箱
	 */
	DUSTBIN("dustbin", "ibps-icon-trash", "垃圾箱"),

	/**
	 * 删除
	 */
	DELETED("deleted", "ibps-icon-delete", "已删除");
	
	private String key;
	private String icon;
	private String label;
	
	MailFolder(String key, String icon, String label) {
		this.key = key;
		this.icon = icon;
		this.label = label;
	}
	
	/**
	 * Leaves icon null; every constant declared above uses the three-argument form instead.
	 */
	MailFolder(String key, String label) {
		this.key = key;
		this.label = label;
	}
	
	public String getKey() {
		return key;
	}

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public String icon() {
		return this.icon;
	}
	
	public String key() {
		return this.key;
	}

	public String label() {
		return this.label;
	}

}
