package com.lc.ibps.common.rights.vo;

/**
 * <pre>
 * 描述：要删除的授权：实体及（可空的）权限类型、权限对象
 * </pre>
 */
public class RightsVo {

	private String entityType;
	private String entityId;
	private String rightsType;
	private String rightsId;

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
}
