/*
 * Links a role to a resource within a subsystem; one row per role, subsystem and resource
 * combination is what the query DAO lists.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：角色资源 实体对象
 * </pre>
 */
public class RoleResourcePo extends AbstractPo<String> {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 2642787811778666151L;

	private String roleId;
	private String systemId;
	/**
	 * Resource id, matched against ResourcesPo ids in the same subsystem.
	 */
	private String resId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}
}
