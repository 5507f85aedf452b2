/*
 * One stored mail for a user: title, body and date, the sender, and the To, Cc and Bcc parties,
 * each kept as an address string paired with a name string. It also carries the folder value in
 * types, read and reply flags, and attachment file ids. The DAO updates rows by id or by id and
 * types, and evicts them from cache by the inherited id.
 */
package com.lc.ibps.common.mail.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：OUT_MAIL 邮件 实体对象
 * </pre>
 */
public class OutMailPo extends AbstractPo<String> {

	private static final long serialVersionUID = 3741603982383516983L;

	private String emailId;
	/**
	 * Key that the query DAO counts mails by and lists mail ids by.
	 */
	private String setId;
	private String userId;
	private String title;
	private String content;
	private Date mailDate;
	/**
	 * Each party list is one string here; this class does no splitting or joining.
	 */
	private String senderAddresses;
	private String senderName;
	private String receiverAddresses;
	private String receiverNames;
	private String ccAddresses;
	private String ccNames;
	private String bccAddresses;
	private String bccNames;
	/**
	 * Folder value. The DAO's updateByTypes writes it by id, and the deletion history keeps the
	 * folder a mail had before deletion.
	 */
	private String types;
	/**
	 * Wrapper Booleans, so null is distinct from false.
	 */
	private Boolean isRead;
	private Boolean isReply;
	/**
	 * Comma-separated attachment ids, the form that getFileJson in the repository takes.
	 */
	private String fileIds;

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getMailDate() {
		return mailDate;
	}

	public void setMailDate(Date mailDate) {
		this.mailDate = mailDate;
	}

	public String getSenderAddresses() {
		return senderAddresses;
	}

	public void setSenderAddresses(String senderAddresses) {
		this.senderAddresses = senderAddresses;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getReceiverAddresses() {
		return receiverAddresses;
	}

	public void setReceiverAddresses(String receiverAddresses) {
		this.receiverAddresses = receiverAddresses;
	}

	public String getReceiverNames() {
		return receiverNames;
	}

	public void setReceiverNames(String receiverNames) {
		this.receiverNames = receiverNames;
	}

	public String getCcAddresses() {
		return ccAddresses;
	}

	public void setCcAddresses(String ccAddresses) {
		this.ccAddresses = ccAddresses;
	}

	public String getCcNames() {
		return ccNames;
	}

	public void setCcNames(String ccNames) {
		this.ccNames = ccNames;
	}

	public String getBccAddresses() {
		return bccAddresses;
	}

	public void setBccAddresses(String bccAddresses) {
		this.bccAddresses = bccAddresses;
	}

	public String getBccNames() {
		return bccNames;
	}

	public void setBccNames(String bccNames) {
		this.bccNames = bccNames;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public Boolean getIsReply() {
		return isReply;
	}

	public void setIsReply(Boolean isReply) {
		this.isReply = isReply;
	}

	public String getFileIds() {
		return fileIds;
	}

	public void setFileIds(String fileIds) {
		this.fileIds = fileIds;
	}
}
