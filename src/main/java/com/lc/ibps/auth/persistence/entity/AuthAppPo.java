/*
 * Holds an application record identified by appKey, with its name, description and creator.
 * AuthAppApiPo rows refer to it through the same appKey, and AuthAppRepository.exist rejects an
 * appKey already used by another app.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：应用 实体对象
 * </pre>
 */
public class AuthAppPo extends AbstractPo<String> {

	private static final long serialVersionUID = 7517937194700451225L;

	private String appKey;
	private String appName;
	private String appDesc;
	private String createBy;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
