/*
 * Stand-in for the IBPS mail component's MailAttachment (ibps-component-mail): a file name and its content.
 */
package com.lc.ibps.components.mail.model;

import java.io.InputStream;

/**
 * 邮件附件
 */
public class MailAttachment {

	private String fileName;
	private InputStream inputStream;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
