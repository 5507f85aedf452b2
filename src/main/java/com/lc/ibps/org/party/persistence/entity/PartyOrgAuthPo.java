/*
 * Organisation grade-manager entity linking a manager to an organisation by id, with both names
 * kept alongside for display. PartyOrgAuthQueryDaoImpl checks records of this kind for duplicates.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：组织分级管理员 实体对象
 * </pre>
 */
public class PartyOrgAuthPo extends AbstractPo<String> {

	private static final long serialVersionUID = 7769150737266390533L;

	/**
	 * Holds the manager's id; PartyOrgAuthQueryDaoImpl's duplicate check takes the same person as
	 * userId.
	 */
	private String managerID;
	private String orgID;
	/**
	 * Plain copies of the names; nothing here keeps them in step with the referenced records.
	 */
	private String managerName;
	private String orgName;

	public String getManagerID() {
		return managerID;
	}

	public void setManagerID(String managerID) {
		this.managerID = managerID;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
