/*
 * Holds one rights configuration row as a bean: key and name, the entity type it applies to,
 * entityIdKey, the owned rights as one string, and who created it and when. Every field is a plain
 * nullable property, and fromJsonString builds an instance straight from JSON text.
 */
package com.lc.ibps.common.rights.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：权限配置 实体对象
 * </pre>
 */
public class RightsConfigPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String key;
	private String name;
	private String entityType;
	private String entityIdKey;
	/**
	 * A single String, not a list, so any set of rights types has to be encoded inside this one
	 * value.
	 */
	private String ownRights;
	private String createBy;
	private Date createTime;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityIdKey() {
		return entityIdKey;
	}

	public void setEntityIdKey(String entityIdKey) {
		this.entityIdKey = entityIdKey;
	}

	public String getOwnRights() {
		return ownRights;
	}

	public void setOwnRights(String ownRights) {
		this.ownRights = ownRights;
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

	/**
	 * 由 JSON 对象生成
	 */
	public static RightsConfigPo fromJsonString(String json) {
		// JacksonUtil maps the JSON fields onto the bean properties by name.
		return JacksonUtil.getDTO(json, RightsConfigPo.class);
	}
}
