/*
 * Stand-in for the IBPS framework's persistence entity base (ibps-base-framework): the id every Po carries;
 * two Pos of one class with the same id are equal, and a Po prints as JSON.
 */
package com.lc.ibps.base.framework.persistence.entity;

import cn.hutool.json.JSONUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * 持久化对象基类
 */
public abstract class AbstractPo<PK extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}

	public String toJsonString() {
		return JSONUtil.toJsonStr(this);
	}

	@Override
	public String toString() {
		return toJsonString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		return id != null && obj != null && obj.getClass() == getClass() && id.equals(((AbstractPo<?>) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
