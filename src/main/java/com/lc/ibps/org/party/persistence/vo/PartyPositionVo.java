/*
 * One position held by an employee: the position id plus flags for main post and principal. The
 * getters are named getIsMainPost and getIsPrincipal, so bean tools see the properties isMainPost
 * and isPrincipal, which match the setters.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：员工所任岗位，是否主岗位、是否岗位负责人
 * </pre>
 */
public class PartyPositionVo implements Serializable {

	private static final long serialVersionUID = -2214506713870453165L;

	private String id;
	/**
	 * A primitive boolean, so it reads false when never set; the same holds for isPrincipal.
	 */
	private boolean isMainPost;
	private boolean isPrincipal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean getIsMainPost() {
		return isMainPost;
	}

	public void setIsMainPost(boolean isMainPost) {
		this.isMainPost = isMainPost;
	}

	public boolean getIsPrincipal() {
		return isPrincipal;
	}

	public void setIsPrincipal(boolean isPrincipal) {
		this.isPrincipal = isPrincipal;
	}
}
