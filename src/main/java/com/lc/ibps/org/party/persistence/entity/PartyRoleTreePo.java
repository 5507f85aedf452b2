/*
 * Role tree node: PartyEntityTreePo's display fields plus the owning subsystem's id and name.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：角色树节点
 * </pre>
 */
public class PartyRoleTreePo extends PartyEntityTreePo {

	private static final long serialVersionUID = 2971163294470835007L;

	private String subSystemId;
	private String subSystemName;

	public String getSubSystemId() {
		return subSystemId;
	}

	public void setSubSystemId(String subSystemId) {
		this.subSystemId = subSystemId;
	}

	public String getSubSystemName() {
		return subSystemName;
	}

	public void setSubSystemName(String subSystemName) {
		this.subSystemName = subSystemName;
	}
}
