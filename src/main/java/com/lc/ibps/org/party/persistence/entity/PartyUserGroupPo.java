/*
 * Persistent row that links one user to one group. It holds only the two ids, and the row's own
 * key is the id inherited from AbstractPo.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：用户组成员 实体对象
 * </pre>
 */
public class PartyUserGroupPo extends AbstractPo<String> {

	private static final long serialVersionUID = 6850789606629348748L;

	private String userId;
	private String groupId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
