/*
 * Abstract base for the reviewed records AuthClientPo and AuthApiGrantPo. It holds a status
 * string, an expiry time, the auditor and audit time, a cause text and the creator. Subclasses add
 * their own fields and inherit the String-keyed persistence base.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：需审核的授权数据（客户端、接口授权）的状态、有效期与审核信息
 * </pre>
 */
public abstract class AuthReviewPo extends AbstractPo<String> {

	private static final long serialVersionUID = 8023329996887690213L;

	/**
	 * Plain string; ClientStatus defines the pedding, effect and nopass codes.
	 */
	private String status;
	/**
	 * The grant lookup by type and key in AuthApiGrantRepository returns only grants that have not
	 * passed this time.
	 */
	private Date expireTime;
	private String auditBy;
	private Date auditTime;
	private String cause;
	private String createBy;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public String getAuditBy() {
		return auditBy;
	}

	public void setAuditBy(String auditBy) {
		this.auditBy = auditBy;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
