/*
 * Tree-node form of a party entity: it adds icon, type and title for display on top of the common
 * columns in PartyEntityTbl.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：参与者树节点
 * </pre>
 */
public class PartyEntityTreePo extends PartyEntityTbl {

	private static final long serialVersionUID = 1705202166384303659L;

	private String icon;
	/**
	 * Separate from the inherited partyType; setting one leaves the other unchanged.
	 */
	private String type;
	private String title;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
