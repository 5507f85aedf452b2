/*
 * Stand-in for the IBPS mail component's MailSetting (ibps-component-mail), written from its callers
 * (MailConfigRepositoryImpl, OutMail, OutMailServiceImpl): one account's send and receive settings; the login
 * name is the mail address. Jackson reads and writes it.
 */
package com.lc.ibps.components.mail.model;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 邮件收发设置
 */
public class MailSetting {

	private String sendHost;
	private Integer sendPort;
	private String receiveHost;
	private Integer receivePort;
	private String protocal;
	private String mailAddress;
	private String password;
	private String nickName;
	private Boolean ssl;
	private Boolean validate;
	private Boolean isDeleteRemote;
	private Boolean isHandleAttach;

	public String getSendHost() {
		return sendHost;
	}

	public void setSendHost(String sendHost) {
		this.sendHost = sendHost;
	}

	public Integer getSendPort() {
		return sendPort;
	}

	public void setSendPort(Integer sendPort) {
		this.sendPort = sendPort;
	}

	public String getReceiveHost() {
		return receiveHost;
	}

	public void setReceiveHost(String receiveHost) {
		this.receiveHost = receiveHost;
	}

	public Integer getReceivePort() {
		return receivePort;
	}

	public void setReceivePort(Integer receivePort) {
		this.receivePort = receivePort;
	}

	public String getProtocal() {
		return protocal;
	}

	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Boolean getSSL() {
		return ssl;
	}

	public void setSSL(Boolean ssl) {
		this.ssl = ssl;
	}

	public Boolean getValidate() {
		return validate;
	}

	public void setValidate(Boolean validate) {
		this.validate = validate;
	}

	public Boolean getIsDeleteRemote() {
		return isDeleteRemote;
	}

	public void setIsDeleteRemote(Boolean isDeleteRemote) {
		this.isDeleteRemote = isDeleteRemote;
	}

	public Boolean getIsHandleAttach() {
		return isHandleAttach;
	}

	public void setIsHandleAttach(Boolean isHandleAttach) {
		this.isHandleAttach = isHandleAttach;
	}

	public static MailSetting fromJsonString(String json) {
		return JacksonUtil.getDTO(json, MailSetting.class);
	}
}
