/*
 * User-group entity: an alias plus the group's member rows as PartyUserGroupPo objects, keyed by a
 * String id from AbstractPo.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.List;

/**
 * <pre>
 * 描述：用户组 实体对象
 * </pre>
 */
public class PartyGroupPo extends AbstractPo<String> {

	private static final long serialVersionUID = 5835864630805835834L;

	private String groupAlias;
	/**
	 * Null until set; the getter returns the stored list itself, so changes to it show up in this
	 * object.
	 */
	private List<PartyUserGroupPo> partyUserGroupPoList;

	public String getGroupAlias() {
		return groupAlias;
	}

	public void setGroupAlias(String groupAlias) {
		this.groupAlias = groupAlias;
	}

	public List<PartyUserGroupPo> getPartyUserGroupPoList() {
		return partyUserGroupPoList;
	}

	public void setPartyUserGroupPoList(List<PartyUserGroupPo> partyUserGroupPoList) {
		this.partyUserGroupPoList = partyUserGroupPoList;
	}
}
