/*
 * Entity for a news notice: title and content, a department id, publish and lose dates, a status
 * string and creator details, with no logic beyond accessors.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：通知公告 实体对象
 * </pre>
 */
public class NewsPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	/**
	 * Spelled depId here, while NewsRightsPo uses deptId for its department field.
	 */
	private String depId;
	/**
	 * Dates are stored and returned by reference, so changing a returned Date changes this entity
	 * too; neither date is checked against the other.
	 */
	private Date publicDate;
	private Date loseDate;
	/**
	 * Free-form string; no set of allowed values is enforced here.
	 */
	private String status;
	private String createBy;
	private Date createTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public Date getPublicDate() {
		return publicDate;
	}

	public void setPublicDate(Date publicDate) {
		this.publicDate = publicDate;
	}

	public Date getLoseDate() {
		return loseDate;
	}

	public void setLoseDate(Date loseDate) {
		this.loseDate = loseDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
