/*
 * Role entity adding an alias, source, owning subsystem (id, alias, name) and a deletable flag to
 * the common party columns. DefaultPartyRolePo extends it as the role model the rest of the
 * program uses.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：角色 实体对象
 * </pre>
 */
public class PartyRolePo extends PartyEntityTbl {

	private static final long serialVersionUID = 624590814419422791L;

	private String roleAlias;
	private String source;
	/**
	 * The subsystem's id, alias and name are three independent fields; updating one does not
	 * refresh the others.
	 */
	private String subSystemId;
	private String subSystemAlias;
	private String subSystemName;
	/**
	 * A primitive, so an unset flag reads as false and cannot be null.
	 */
	private boolean canDelete;

	public String getRoleAlias() {
		return roleAlias;
	}

	public void setRoleAlias(String roleAlias) {
		this.roleAlias = roleAlias;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSubSystemId() {
		return subSystemId;
	}

	public void setSubSystemId(String subSystemId) {
		this.subSystemId = subSystemId;
	}

	public String getSubSystemAlias() {
		return subSystemAlias;
	}

	public void setSubSystemAlias(String subSystemAlias) {
		this.subSystemAlias = subSystemAlias;
	}

	public String getSubSystemName() {
		return subSystemName;
	}

	public void setSubSystemName(String subSystemName) {
		this.subSystemName = subSystemName;
	}

	/**
	 * The is-prefix on a boolean getter makes the bean property name canDelete, matching the
	 * field.
	 */
	public boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}
}
