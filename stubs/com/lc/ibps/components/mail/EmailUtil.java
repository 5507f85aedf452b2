/*
 * Stand-in for the IBPS mail component's EmailUtil (ibps-component-mail), written from its caller (OutMail):
 * sends through the system mail account of the settings mail.host, mail.port, mail.mail-address,
 * mail.username (sender name), mail.password (none: no login) and mail.ssl.
 */
package com.lc.ibps.components.mail;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailSetting;

import java.io.IOException;

import javax.mail.MessagingException;

/**
 * 系统邮件发送
 */
public class EmailUtil {

	public static void sendEmail(Mail mail) throws MessagingException, IOException {
		MailSetting setting = new MailSetting();
		setting.setSendHost(AppUtil.getProperty("mail.host"));
		setting.setSendPort(Integer.valueOf(AppUtil.getProperty("mail.port", "25")));
		setting.setMailAddress(AppUtil.getProperty("mail.mail-address"));
		setting.setNickName(AppUtil.getProperty("mail.username"));
		setting.setPassword(AppUtil.getProperty("mail.password"));
		setting.setSSL(Boolean.valueOf(AppUtil.getProperty("mail.ssl", "false")));
		setting.setValidate(StringUtil.isNotEmpty(setting.getPassword()));
		new MailUtil(setting).send(mail);
	}
}
