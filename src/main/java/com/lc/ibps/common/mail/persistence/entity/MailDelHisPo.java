/*
 * Records a deleted mail: its mail id and a type string, which the repository reads back as the
 * folder the mail was in before deletion.
 */
package com.lc.ibps.common.mail.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：MAIL_DEL_HIS 邮件删除记录 实体对象
 * </pre>
 */
public class MailDelHisPo extends AbstractPo<String> {

	private static final long serialVersionUID = 545363681616962640L;

	private String mailId;
	private String type;

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
