/*
 * Links a role to a subsystem. It also carries the subsystem's name and alias so that callers can
 * show them without a second lookup.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：角色子系统 实体对象
 * </pre>
 */
public class RoleSystemPo extends AbstractPo<String> {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 6462131868453195391L;

	private String roleId;
	private String systemId;
	/**
	 * systemName and systemAlias are the values RoleSystemRepository.getByRoleIds is documented to
	 * supply along with each link.
	 */
	private String systemName;
	private String systemAlias;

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

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemAlias() {
		return systemAlias;
	}

	public void setSystemAlias(String systemAlias) {
		this.systemAlias = systemAlias;
	}
}
