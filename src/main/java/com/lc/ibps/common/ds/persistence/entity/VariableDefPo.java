/*
 * Serializable bean for one variable of a data source definition: its name, a comment, a type and
 * a required flag. The required flag is a String, so callers compare text values rather than a
 * boolean.
 */
package com.lc.ibps.common.ds.persistence.entity;

import java.io.Serializable;

/**
 * <pre>
 * 描述：数据源定义变量 实体对象
 * </pre>
 */
public class VariableDefPo implements Serializable {

	private static final long serialVersionUID = 2063612438346669068L;

	private String name;
	private String comment;
	private String type;
	private String isReq;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsReq() {
		return isReq;
	}

	public void setIsReq(String isReq) {
		this.isReq = isReq;
	}
}
