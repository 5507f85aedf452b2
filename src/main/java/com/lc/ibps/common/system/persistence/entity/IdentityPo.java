/*
 * Entity for a serial-number definition: a name and alias, a rule string, numeric generation
 * settings, the current value and date, and creator details. Its alias is the value
 * IdentityQueryDao.isAliasExist checks for duplicates. The class holds data only; nothing here
 * generates or advances a value.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流水号 实体对象
 * </pre>
 */
public class IdentityPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String name;
	private String alias;
	private String regulation;
	/**
	 * The numeric settings here are boxed Integer, so any of them may be null, and unboxing a null
	 * into int throws NullPointerException.
	 */
	private Integer genType;
	private Integer noLength;
	private Integer initValue;
	private Integer step;
	private Integer curValue;
	/**
	 * The getter and setter hand out the same mutable Date instance, so changing the returned
	 * object changes this entity.
	 */
	private Date curData;
	private String createBy;
	private Date createTime;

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

	public String getRegulation() {
		return regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}

	public Integer getGenType() {
		return genType;
	}

	public void setGenType(Integer genType) {
		this.genType = genType;
	}

	public Integer getNoLength() {
		return noLength;
	}

	public void setNoLength(Integer noLength) {
		this.noLength = noLength;
	}

	public Integer getInitValue() {
		return initValue;
	}

	public void setInitValue(Integer initValue) {
		this.initValue = initValue;
	}

	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public Integer getCurValue() {
		return curValue;
	}

	public void setCurValue(Integer curValue) {
		this.curValue = curValue;
	}

	public Date getCurData() {
		return curData;
	}

	public void setCurData(Date curData) {
		this.curData = curData;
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
}
