/*
 * Stand-in for the IBPS platform's LocaleMessage (ibps-api-base): one message text in one locale.
 */
package com.lc.ibps.api.base.validation;

import java.io.Serializable;

/**
 * 国际化消息
 */
public class LocaleMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String locale;
	private String message;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
