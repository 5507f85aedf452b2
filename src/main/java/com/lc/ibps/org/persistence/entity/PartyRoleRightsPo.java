/*
 * Role-rights row with a String id from AbstractPo and the id of the role it belongs to; it has
 * only a plain getter and setter.
 */
package com.lc.ibps.org.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：角色权限 实体对象
 * </pre>
 */
public class PartyRoleRightsPo extends AbstractPo<String> {

	private static final long serialVersionUID = 3084610851327357364L;

	private String roleId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
