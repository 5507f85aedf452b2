/*
 * One extended attribute value of an employee, as an attribute id and its value text.
 * PartyEmployeeVo carries a list of these.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：员工的扩展属性值
 * </pre>
 */
public class PartyAttrValueVo implements Serializable {

	private static final long serialVersionUID = -5237612399508064211L;

	private String attrId;
	private String value;

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
