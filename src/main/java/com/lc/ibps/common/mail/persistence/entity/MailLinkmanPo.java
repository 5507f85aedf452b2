/*
 * A user's mail contact: a display name and an address, owned by a user id, with create and update
 * times. The repository looks contacts up by user, and by user together with address.
 */
package com.lc.ibps.common.mail.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：MAIL_LINKMAN 邮件联系人 实体对象
 * </pre>
 */
public class MailLinkmanPo extends AbstractPo<String> {

	private static final long serialVersionUID = 7674918311415852851L;

	private String userId;
	private String linkName;
	/**
	 * Matched together with userId by queryByUserIdAndLinkAddr in the repository.
	 */
	private String linkAddress;
	/**
	 * Both timestamps are plain fields; nothing in this class sets them.
	 */
	private Date createTime;
	private Date updateTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
