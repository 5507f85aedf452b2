/*
 * Persistent data-change log entry recording what kind of change, which module and record it
 * touched, and the serialized content. It also records who made the change, when, and under which
 * tenant. LogHandler fills it from a DataLogModel and the thread context before storing it.
 */
package com.lc.ibps.common.log.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：数据变更日志 实体对象
 * </pre>
 */
public class DataLogPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2898587787161586016L;

	private String type;
	private String module;
	private String dataId;
	private String content;
	/**
	 * User id of the creator; null when no user was bound at logging time.
	 */
	private String createBy;
	/**
	 * Creator's full name, set together with createBy and null under the same condition.
	 */
	private String createor;
	private Date createTime;
	/**
	 * Tenant id copied from the tenant context during handling.
	 */
	private String tenantId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreateor() {
		return createor;
	}

	public void setCreateor(String createor) {
		this.createor = createor;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
