/*
 * Relation entity joining a main party to a sub party under a business type, keyed by a String id.
 * PartyRelQueryDaoImpl's checks count rows of this kind.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：参与者关系 实体对象，主方与从方按业务类型关联
 * </pre>
 */
public class PartyRelPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1910704076653430356L;

	private String mainPid;
	private String subPid;
	/**
	 * PartyRelQueryDaoImpl.isOrgManager matches this against the ORG_MANAGER key, so relation
	 * kinds are told apart only by this value.
	 */
	private String biz;

	public String getMainPid() {
		return mainPid;
	}

	public void setMainPid(String mainPid) {
		this.mainPid = mainPid;
	}

	public String getSubPid() {
		return subPid;
	}

	public void setSubPid(String subPid) {
		this.subPid = subPid;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}
}
