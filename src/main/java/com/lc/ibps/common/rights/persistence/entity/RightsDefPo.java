/*
 * Holds one grant row as a bean: an entity, given by entityType and entityId, and one rights
 * object, given by rightsType, rightsId and rightsName. RightsDefDaoImpl deletes such rows by
 * entity type and id, and RightsVo reuses all of these properties unchanged.
 */
package com.lc.ibps.common.rights.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：权限定义 实体对象
 * </pre>
 */
public class RightsDefPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String entityType;
	private String entityId;
	private String rightsType;
	private String rightsId;
	private String rightsName;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getRightsType() {
		return rightsType;
	}

	public void setRightsType(String rightsType) {
		this.rightsType = rightsType;
	}

	public String getRightsId() {
		return rightsId;
	}

	public void setRightsId(String rightsId) {
		this.rightsId = rightsId;
	}

	public String getRightsName() {
		return rightsName;
	}

	public void setRightsName(String rightsName) {
		this.rightsName = rightsName;
	}
}
