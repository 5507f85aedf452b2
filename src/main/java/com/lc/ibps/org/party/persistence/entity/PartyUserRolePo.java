/*
 * Persistent row that links one user directly to one role, keyed by the inherited id. The fields
 * use an upper-case ID suffix, so the bean properties are userID and roleID.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：用户角色 实体对象
 * </pre>
 */
public class PartyUserRolePo extends AbstractPo<String> {

	private static final long serialVersionUID = 5436595604200237768L;

	private String userID;
	private String roleID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
}
