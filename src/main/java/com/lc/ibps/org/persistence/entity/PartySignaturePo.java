/*
 * Signature row that links a party entity and a signature type to an attachment id and carries a
 * version number; it has plain accessors only.
 */
package com.lc.ibps.org.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：签名 实体对象
 * </pre>
 */
public class PartySignaturePo extends AbstractPo<String> {

	private static final long serialVersionUID = 204625802646042502L;

	private String entityId;
	private String type;
	/**
	 * This is a primitive int, so an unset version reads as 0 and is never null.
	 */
	private int version;
	private String attaId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getAttaId() {
		return attaId;
	}

	public void setAttaId(String attaId) {
		this.attaId = attaId;
	}
}
