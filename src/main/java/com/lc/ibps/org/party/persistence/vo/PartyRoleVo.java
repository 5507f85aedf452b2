/*
 * One role of an employee, given by id, with a canDelete flag. The flag is false when never set,
 * and isCanDelete exposes it as the canDelete property.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：员工的角色，canDelete 为自有角色（非继承自组织、岗位）
 * </pre>
 */
public class PartyRoleVo implements Serializable {

	private static final long serialVersionUID = 6904137784430792761L;

	private String id;
	private boolean canDelete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}
}
