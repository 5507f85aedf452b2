/*
 * Holds one mail account's settings for a user: login address and password, and the host and port
 * for SMTP, POP and IMAP, plus on/off options. Every option uses a wrapper type, so an unset value
 * stays null instead of false or zero. toJsonString and fromJsonString turn the whole object into
 * JSON and back through JacksonUtil.
 */
package com.lc.ibps.common.mail.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：邮件配置（收发账户） 实体对象
 * </pre>
 */
public class MailConfigPo extends AbstractPo<String> {

	private static final long serialVersionUID = 8842514861359412280L;

	/**
	 * Owner of the configuration; the repository's getDefault and getByUserId look configurations
	 * up by a user id.
	 */
	private String userId;
	private String mailAddress;
	private String mailPass;
	private String userName;
	/**
	 * Kept as free text; this class checks no allowed values.
	 */
	private String mailType;
	private String smtpHost;
	/**
	 * Ports are Integer, so null means not set, and no port range is enforced here.
	 */
	private Integer smtpPort;
	private String popHost;
	private Integer popPort;
	private String imapHost;
	private Integer imapPort;
	/**
	 * Each flag is a Boolean wrapper, so null, true and false are three distinct states.
	 */
	private Boolean useSsl;
	private Boolean isValidate;
	private Boolean isDeleteRemote;
	private Boolean isHanDleAttach;
	private Boolean isDefault;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getMailPass() {
		return mailPass;
	}

	public void setMailPass(String mailPass) {
		this.mailPass = mailPass;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public String getSmtpHost() {
		return smtpHost;
	}

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public Integer getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(Integer smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getPopHost() {
		return popHost;
	}

	public void setPopHost(String popHost) {
		this.popHost = popHost;
	}

	public Integer getPopPort() {
		return popPort;
	}

	public void setPopPort(Integer popPort) {
		this.popPort = popPort;
	}

	public String getImapHost() {
		return imapHost;
	}

	public void setImapHost(String imapHost) {
		this.imapHost = imapHost;
	}

	public Integer getImapPort() {
		return imapPort;
	}

	public void setImapPort(Integer imapPort) {
		this.imapPort = imapPort;
	}

	public Boolean getUseSsl() {
		return useSsl;
	}

	public void setUseSsl(Boolean useSsl) {
		this.useSsl = useSsl;
	}

	public Boolean getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(Boolean isValidate) {
		this.isValidate = isValidate;
	}

	public Boolean getIsDeleteRemote() {
		return isDeleteRemote;
	}

	public void setIsDeleteRemote(Boolean isDeleteRemote) {
		this.isDeleteRemote = isDeleteRemote;
	}

	public Boolean getIsHanDleAttach() {
		return isHanDleAttach;
	}

	public void setIsHanDleAttach(Boolean isHanDleAttach) {
		this.isHanDleAttach = isHanDleAttach;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * The JSON holds every property exposed by a getter, mailPass among them.
	 */
	public String toJsonString() {
		return JacksonUtil.toJsonString(this);
	}

	/**
	 * Inverse of toJsonString: JSON properties map onto this class's setters.
	 */
	public static MailConfigPo fromJsonString(String json) {
		return JacksonUtil.getDTO(json, MailConfigPo.class);
	}
}
