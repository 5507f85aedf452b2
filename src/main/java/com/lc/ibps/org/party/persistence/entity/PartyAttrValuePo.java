/*
 * Plain data object holding one extended-attribute value for a party: which party, which attribute
 * and the value, all stored as strings and keyed by a String id from AbstractPo.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：参与者扩展属性值 实体对象
 * </pre>
 */
public class PartyAttrValuePo extends AbstractPo<String> {

	private static final long serialVersionUID = 6267684947243923276L;

	private String partyID;
	private String attrID;
	/**
	 * Kept as text whatever the attribute's kind, so callers convert it themselves.
	 */
	private String value;

	public String getPartyID() {
		return partyID;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public String getAttrID() {
		return attrID;
	}

	public void setAttrID(String attrID) {
		this.attrID = attrID;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
