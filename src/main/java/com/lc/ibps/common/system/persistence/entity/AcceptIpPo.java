/*
 * Entity for one named accept-IP range with a remark; it only holds strings and does no parsing or
 * range checking.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：许可IP 实体对象
 * </pre>
 */
public class AcceptIpPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String title;
	private String startIp;
	private String endIp;
	private String remark;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartIp() {
		return startIp;
	}

	public void setStartIp(String startIp) {
		this.startIp = startIp;
	}

	public String getEndIp() {
		return endIp;
	}

	public void setEndIp(String endIp) {
		this.endIp = endIp;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
