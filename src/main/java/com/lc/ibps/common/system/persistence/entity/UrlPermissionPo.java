/*
 * Entity for a named URL permission with an enable flag and a remark; UrlRulesPo rows point back
 * to it through urlPerId.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：URL权限 实体对象
 * </pre>
 */
public class UrlPermissionPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	/**
	 * UrlPermissionQueryDao.getAllByEnable selects rows by this String flag.
	 */
	private String enable;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
