/*
 * Attachment handler passed to MailUtil.receive during mail sync. It uses the list of UIDs already
 * stored to tell the receiver which messages are new. Each attachment part is added to the Mail
 * being built as a decoded name plus its input stream.
 */
package com.lc.ibps.common.mail.service;

import com.lc.ibps.components.mail.api.AttacheHandler;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailAttachment;

import java.util.List;

import javax.mail.Part;
import javax.mail.internet.MimeUtility;

public class MailAttacheHandler implements AttacheHandler {
	
	private final List<String> downloadedUids;
	
	private final String mailAddress;
	
	public MailAttacheHandler(final List<String> downloadedUids,final String mailAddress ){
		this.downloadedUids=downloadedUids;
		this.mailAddress=mailAddress;
	}
	

	/**
	 * True means download, so only UIDs absent from the known list are fetched.
	 */
	public Boolean isDownlad(String UID) {
		return !downloadedUids.contains(UID);
	}

	/**
	 * Exceptions are printed and not rethrown, so a failure here never reaches MailUtil.
	 */
	public void handle(Part part, Mail mail) {
		try {
			this.saveAttach(part, mail,mailAddress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveAttach(Part message,Mail mail,String userAccount) throws Exception {
		  // MimeUtility decodes encoded-word file names into readable text. The stream is stored
		  // unread and is consumed later, when the sync service uploads the attachment.
		  String fileName = MimeUtility.decodeText(message.getFileName());
		  MailAttachment mailAttachment=new MailAttachment();
	 	  mailAttachment.setFileName(fileName);
	 	  mailAttachment.setInputStream(message.getInputStream());
	 	  
	 	  mail.getMailAttachments().add(mailAttachment);
	}

}
