/*
 * Blacklist row keyed by a String id from AbstractPo, holding only a mobile number; it has a plain
 * getter and setter with no checks or formatting.
 */
package com.lc.ibps.register.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：注册黑名单 实体对象，表 REGISTER_BLACKLIST
 * </pre>
 */
public class RegBlackListPo extends AbstractPo<String> {

	private static final long serialVersionUID = -4817256630815226493L;

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
