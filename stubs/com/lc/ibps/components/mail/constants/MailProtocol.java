/*
 * Stand-in for the IBPS mail component's MailProtocol (ibps-component-mail), written from its callers
 * (MailConfigRepositoryImpl, MailUtil): the receive protocols by their javax.mail names.
 */
package com.lc.ibps.components.mail.constants;

/**
 * 收件协议
 */
public enum MailProtocol {

	POP3("pop3"),
	IMAP("imap");

	private final String name;

	MailProtocol(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
