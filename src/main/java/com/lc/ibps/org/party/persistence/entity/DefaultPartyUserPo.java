/*
 * User model exposed through the User interface, built on PartyUserPo. It adds a status, creation
 * and update times, and a boolean super-administrator check over the inherited string flag.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.User;

import java.util.Date;

/**
 * <pre>
 * 描述：用户 对外模型，带员工的状态与时间
 * </pre>
 */
public class DefaultPartyUserPo extends PartyUserPo implements User {

	private static final long serialVersionUID = 7719435052843317650L;

	private String status;
	private Date createTime;
	private Date updateTime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	/**
	 * 是否超级管理员（isSuper 为 Y）
	 */
	public boolean isSuper() {
		// The comparison starts from the literal, so a null flag gives false instead of throwing;
		// only the exact string "Y" counts, so "y" or "N" both give false.
		return "Y".equals(getIsSuper());
	}
}
