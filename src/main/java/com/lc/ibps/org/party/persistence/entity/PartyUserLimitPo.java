/*
 * Persistent lock record for an account. It holds the lock mode, the time the lock began and the
 * time it is due to end, plus a factory that rebuilds a record from JSON text.
 */
package com.lc.ibps.org.party.persistence.entity;

import cn.hutool.json.JSONUtil;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：用户锁定 实体对象
 * </pre>
 */
public class PartyUserLimitPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2325775022805519409L;

	private String account;
	private String lockMode;
	private Date lockTime;
	private Date unlockTime;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLockMode() {
		return lockMode;
	}

	public void setLockMode(String lockMode) {
		this.lockMode = lockMode;
	}

	public Date getLockTime() {
		return lockTime;
	}

	public void setLockTime(Date lockTime) {
		this.lockTime = lockTime;
	}

	public Date getUnlockTime() {
		return unlockTime;
	}

	public void setUnlockTime(Date unlockTime) {
		this.unlockTime = unlockTime;
	}

	/**
	 * Returns null instead of parsing when the text is not a JSON object, such as a JSON array or
	 * plain text. Otherwise hutool copies the matching keys onto the fields.
	 */
	public static PartyUserLimitPo fromJsonString(String json) {
		return JSONUtil.isTypeJSONObject(json) ? JSONUtil.toBean(json, PartyUserLimitPo.class) : null;
	}
}
