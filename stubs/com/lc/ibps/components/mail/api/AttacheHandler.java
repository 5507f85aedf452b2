/*
 * Stand-in for the IBPS mail component's AttacheHandler (ibps-component-mail), written from its implementation
 * here (MailAttacheHandler): MailUtil.receive asks it which mails to fetch and hands it each attachment.
 */
package com.lc.ibps.components.mail.api;

import com.lc.ibps.components.mail.model.Mail;

import javax.mail.Part;

/**
 * 收件时的邮件与附件处理
 */
public interface AttacheHandler {

	/**
	 * 服务器标识为 UID 的邮件是否下载
	 */
	Boolean isDownlad(String UID);

	void handle(Part part, Mail mail);
}
