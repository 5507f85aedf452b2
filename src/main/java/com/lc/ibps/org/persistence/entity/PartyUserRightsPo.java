/*
 * User-rights row with a String id from AbstractPo and the id of its user; it has only a plain
 * getter and setter.
 */
package com.lc.ibps.org.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：用户权限 实体对象
 * </pre>
 */
public class PartyUserRightsPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2341765679552804707L;

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
