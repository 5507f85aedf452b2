/*
 * Organisation entity adding an alias, status, associated role ids, a level and a tenant to the
 * common party columns of PartyEntityTbl. It holds data only.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：组织 实体对象
 * </pre>
 */
public class PartyOrgPo extends PartyEntityTbl {

	private static final long serialVersionUID = 6721363655350337927L;

	private String orgAlias;
	private String status;
	/**
	 * Several role ids fit in one string; splitting them is up to the caller.
	 */
	private String roleIDs;
	/**
	 * A String here, while PartyLevelPo stores its level as an Integer; converting between the two
	 * is up to the caller.
	 */
	private String level;
	private String tenantId;

	public String getOrgAlias() {
		return orgAlias;
	}

	public void setOrgAlias(String orgAlias) {
		this.orgAlias = orgAlias;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRoleIDs() {
		return roleIDs;
	}

	public void setRoleIDs(String roleIDs) {
		this.roleIDs = roleIDs;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
