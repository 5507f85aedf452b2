/*
 * Position entity adding an alias, the owning organisation's id, a level and related roles to the
 * common party columns of PartyEntityTbl.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：岗位 实体对象
 * </pre>
 */
public class PartyPositionPo extends PartyEntityTbl {

	private static final long serialVersionUID = 1735603058229306510L;

	private String posAlias;
	/**
	 * The owning organisation's id, a field separate from the inherited parentId.
	 */
	private String orgID;
	private String level;
	/**
	 * One string for any number of related roles; nothing here parses or checks it.
	 */
	private String relRoles;

	public String getPosAlias() {
		return posAlias;
	}

	public void setPosAlias(String posAlias) {
		this.posAlias = posAlias;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRelRoles() {
		return relRoles;
	}

	public void setRelRoles(String relRoles) {
		this.relRoles = relRoles;
	}
}
