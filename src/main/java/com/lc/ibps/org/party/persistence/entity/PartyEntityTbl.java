/*
 * Common columns for organisations, positions, employees and roles: name, alias, type, tree
 * placement (parent, path, depth), sequence number and audit fields. Each of those entities
 * extends this class, and PartyEntityQueryDaoImpl reads the largest sn per type, depth and parent.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：参与者实体 表对象，组织、岗位、员工、角色的公共部分
 * </pre>
 */
public class PartyEntityTbl extends AbstractPo<String> implements PartyEntity {

	private static final long serialVersionUID = 397194109718681601L;

	private String name;
	private String alias;
	private String partyType;
	private String parentId;
	/**
	 * path and parentId are independent fields; setting one does not update the other or depth.
	 */
	private String path;
	/**
	 * A primitive int, so an unset depth reads as 0, never null.
	 */
	private int depth;
	/**
	 * Boxed, so unlike depth it stays null until set; the maximum lookup in
	 * PartyEntityQueryDaoImpl turns a missing maximum into 0.
	 */
	private Long sn;
	private String createBy;
	private Date createTime;
	private String updateBy;
	/**
	 * The audit fields are plain values; nothing in this class fills them in.
	 */
	private Date updateTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public Long getSn() {
		return sn;
	}

	public void setSn(Long sn) {
		this.sn = sn;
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

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
