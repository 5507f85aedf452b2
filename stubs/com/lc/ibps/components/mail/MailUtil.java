/*
 * Stand-in for the IBPS mail component's MailUtil (ibps-component-mail), written from its callers
 * (MailConfigRepositoryImpl, OutMail, OutMailServiceImpl): sends through SMTP and receives through POP3 or IMAP
 * with javax.mail, logging in with the mail address and password of a MailSetting.
 */
package com.lc.ibps.components.mail;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.mail.api.AttacheHandler;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailAttachment;
import com.lc.ibps.components.mail.model.MailSetting;
import com.sun.mail.pop3.POP3Folder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

/**
 * 邮件收发工具
 */
public class MailUtil {

	private static final String UTF8 = "UTF-8";
	private static final String RECEIPT_HEADER = "Disposition-Notification-To";

	private final MailSetting setting;

	public MailUtil(MailSetting setting) {
		this.setting = setting;
	}

	/**
	 * 依次登录发送与接收服务器，设置不对时抛出异常
	 */
	public void connectSmtpAndReceiver() throws MessagingException {
		Session session = getSession();
		connectTransport(session).close();
		connectStore(session).close();
	}

	public void send(Mail mail) throws MessagingException, IOException {
		Session session = getSession();
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(setting.getMailAddress(), setting.getNickName(), UTF8));
		setRecipients(message, RecipientType.TO, mail.getReceiverAddresses());
		setRecipients(message, RecipientType.CC, mail.getCcAddresses());
		setRecipients(message, RecipientType.BCC, mail.getBccAddresses());
		message.setSubject(mail.getSubject(), UTF8);
		message.setSentDate(new Date());
		if (Boolean.TRUE.equals(mail.getIsReceipt())) {
			message.setHeader(RECEIPT_HEADER, setting.getMailAddress());
		}
		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(StringUtil.defaultString(mail.getContent()), UTF8, "html");
		multipart.addBodyPart(text);
		for (MailAttachment attachment : mail.getMailAttachments()) {
			MimeBodyPart part = new MimeBodyPart();
			part.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment.getInputStream(), "application/octet-stream")));
			part.setFileName(MimeUtility.encodeText(attachment.getFileName(), UTF8, null));
			multipart.addBodyPart(part);
		}
		message.setContent(multipart);
		message.saveChanges();
		Transport transport = connectTransport(session);
		try {
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}

	/**
	 * 从最新的邮件起收取收件箱，到服务器标识（UID）为 latestEmailId 的邮件为止；处理器决定每封是否下载并接收附件
	 */
	public List<Mail> receive(AttacheHandler handler, String latestEmailId) throws MessagingException, IOException {
		List<Mail> mails = new ArrayList<Mail>();
		boolean deleteRemote = Boolean.TRUE.equals(setting.getIsDeleteRemote());
		Store store = connectStore(getSession());
		try {
			Folder folder = store.getFolder("INBOX");
			folder.open(deleteRemote ? Folder.READ_WRITE : Folder.READ_ONLY);
			Message[] messages = folder.getMessages();
			for (int i = messages.length - 1; i >= 0; i--) {
				String uid = folder instanceof UIDFolder ? String.valueOf(((UIDFolder) folder).getUID(messages[i]))
						: ((POP3Folder) folder).getUID(messages[i]);
				if (uid.equals(latestEmailId)) {
					break;
				}
				if (handler.isDownlad(uid)) {
					// 复制到内存，关闭连接后附件流仍可读
					mails.add(toMail(new MimeMessage((MimeMessage) messages[i]), uid, handler));
					if (deleteRemote) {
						messages[i].setFlag(Flags.Flag.DELETED, true);
					}
				}
			}
			folder.close(deleteRemote);
		} finally {
			store.close();
		}
		return mails;
	}

	private Mail toMail(MimeMessage message, String uid, AttacheHandler handler) throws MessagingException, IOException {
		Mail mail = new Mail();
		mail.setMessageId(uid);
		mail.setSubject(message.getSubject());
		mail.setSendDate(message.getSentDate());
		mail.setIsReceipt(message.getHeader(RECEIPT_HEADER) != null);
		mail.setSenderAddress(join(message.getFrom(), false));
		mail.setSenderName(join(message.getFrom(), true));
		mail.setReceiverAddresses(join(message.getRecipients(RecipientType.TO), false));
		mail.setReceiverName(join(message.getRecipients(RecipientType.TO), true));
		mail.setCcAddresses(join(message.getRecipients(RecipientType.CC), false));
		mail.setCcName(join(message.getRecipients(RecipientType.CC), true));
		mail.setBccAddresses(join(message.getRecipients(RecipientType.BCC), false));
		mail.setBccName(join(message.getRecipients(RecipientType.BCC), true));
		readPart(message, mail, handler);
		return mail;
	}

	/**
	 * 正文取 HTML（没有时取纯文本），有文件名的部分交给处理器
	 */
	private void readPart(Part part, Mail mail, AttacheHandler handler) throws MessagingException, IOException {
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				readPart(multipart.getBodyPart(i), mail, handler);
			}
		} else if (part.getFileName() != null) {
			if (!Boolean.FALSE.equals(setting.getIsHandleAttach())) {
				handler.handle(part, mail);
			}
		} else if (part.isMimeType("text/html") || part.isMimeType("text/plain") && mail.getContent() == null) {
			mail.setContent(String.valueOf(part.getContent()));
		}
	}

	/**
	 * 以 ";" 连接地址，或连接名称（无名称时用地址）
	 */
	private static String join(Address[] addresses, boolean names) {
		if (addresses == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (Address address : addresses) {
			InternetAddress internetAddress = (InternetAddress) address;
			list.add(names && internetAddress.getPersonal() != null ? internetAddress.getPersonal() : internetAddress.getAddress());
		}
		return String.join(";", list);
	}

	private static void setRecipients(MimeMessage message, RecipientType type, String addresses) throws MessagingException {
		if (StringUtil.isNotBlank(addresses)) {
			message.setRecipients(type, InternetAddress.parse(addresses.replace(';', ',')));
		}
	}

	private Session getSession() {
		String ssl = String.valueOf(Boolean.TRUE.equals(setting.getSSL()));
		Properties props = new Properties();
		props.setProperty("mail.smtp.auth", String.valueOf(isValidate()));
		props.setProperty("mail.smtp.ssl.enable", ssl);
		props.setProperty("mail." + setting.getProtocal() + ".ssl.enable", ssl);
		return Session.getInstance(props);
	}

	/**
	 * 发送服务器要求登录，未设置时为是
	 */
	private boolean isValidate() {
		return !Boolean.FALSE.equals(setting.getValidate());
	}

	private Transport connectTransport(Session session) throws MessagingException {
		Transport transport = session.getTransport("smtp");
		transport.connect(setting.getSendHost(), port(setting.getSendPort()), isValidate() ? setting.getMailAddress() : null,
				isValidate() ? setting.getPassword() : null);
		return transport;
	}

	private Store connectStore(Session session) throws MessagingException {
		Store store = session.getStore(setting.getProtocal());
		store.connect(setting.getReceiveHost(), port(setting.getReceivePort()), setting.getMailAddress(), setting.getPassword());
		return store;
	}

	private static int port(Integer port) {
		return port == null ? -1 : port;
	}
}
