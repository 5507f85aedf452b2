/*
 * Stand-in for the IBPS framework's NotRequiredI18nException (ibps-base-core), written from its callers in this
 * project (PartyEmployee, DesktopColumnQueryStrategy): a BaseException whose message is already final text and
 * is not looked up as an i18n key.
 */
package com.lc.ibps.base.core.exception;

/**
 * 无需国际化的异常
 */
public class NotRequiredI18nException extends BaseException {

	private static final long serialVersionUID = 1L;

	public NotRequiredI18nException(int state, String message) {
		super(state, message);
	}
}
