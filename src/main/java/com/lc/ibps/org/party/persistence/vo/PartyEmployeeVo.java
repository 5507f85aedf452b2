/*
 * Holds an employee together with everything saved alongside it: the user account, positions,
 * roles, extended attribute values, group memberships, rights and signature. It is a plain holder.
 * Each list is kept exactly as set, with no default, so every getter returns null until its setter
 * has been called.
 */
package com.lc.ibps.org.party.persistence.vo;

import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：员工连同其用户、岗位、角色、扩展属性、用户组、权限与签名，级联保存时用
 * </pre>
 */
public class PartyEmployeeVo implements Serializable {

	private static final long serialVersionUID = 1596803724521036548L;

	/**
	 * The employee row itself. Every other field describes something attached to this employee.
	 */
	private PartyEmployeePo partyEmployeePo;
	private PartyUserPo user;
	/**
	 * Each entry gives a position id and two flags: whether it is the main post and whether the
	 * employee leads that position.
	 */
	private List<PartyPositionVo> positionVoList;
	/**
	 * Each entry carries canDelete, which separates roles given to the employee from roles
	 * inherited through orgs or positions.
	 */
	private List<PartyRoleVo> roleVoList;
	private List<PartyAttrValueVo> attrValueVoList;
	private List<PartyUserGroupPo> userGroupPoList;
	private List<PartyUserRightsPo> userRightsPoList;
	private PartySignaturePo signature;

	public PartyEmployeePo getPartyEmployeePo() {
		return partyEmployeePo;
	}

	public void setPartyEmployeePo(PartyEmployeePo partyEmployeePo) {
		this.partyEmployeePo = partyEmployeePo;
	}

	public PartyUserPo getUser() {
		return user;
	}

	public void setUser(PartyUserPo user) {
		this.user = user;
	}

	public List<PartyPositionVo> getPositionVoList() {
		return positionVoList;
	}

	public void setPositionVoList(List<PartyPositionVo> positionVoList) {
		this.positionVoList = positionVoList;
	}

	public List<PartyRoleVo> getRoleVoList() {
		return roleVoList;
	}

	public void setRoleVoList(List<PartyRoleVo> roleVoList) {
		this.roleVoList = roleVoList;
	}

	public List<PartyAttrValueVo> getAttrValueVoList() {
		return attrValueVoList;
	}

	public void setAttrValueVoList(List<PartyAttrValueVo> attrValueVoList) {
		this.attrValueVoList = attrValueVoList;
	}

	public List<PartyUserGroupPo> getUserGroupPoList() {
		return userGroupPoList;
	}

	public void setUserGroupPoList(List<PartyUserGroupPo> userGroupPoList) {
		this.userGroupPoList = userGroupPoList;
	}

	public List<PartyUserRightsPo> getUserRightsPoList() {
		return userRightsPoList;
	}

	public void setUserRightsPoList(List<PartyUserRightsPo> userRightsPoList) {
		this.userRightsPoList = userRightsPoList;
	}

	public PartySignaturePo getSignature() {
		return signature;
	}

	public void setSignature(PartySignaturePo signature) {
		this.signature = signature;
	}
}
