/*
 * Party level entity: a name, a numeric level and a type string, keyed by a String id from
 * AbstractPo.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：参与者等级 实体对象
 * </pre>
 */
public class PartyLevelPo extends AbstractPo<String> {

	private static final long serialVersionUID = 414790144812911750L;

	private String name;
	/**
	 * Boxed Integer, so it may be null; unboxing it without a check throws NullPointerException.
	 */
	private Integer level;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
