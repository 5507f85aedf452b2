/*
 * Persistent operation log entry describing one request. It records the title, type, client
 * address and agent, module and submodule, URI, parameters, method and any exception, plus
 * creator, time and tenant. LogHandler derives the title when it is blank, sets the exception text
 * and overwrites the create time before storing.
 */
package com.lc.ibps.common.log.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：操作日志 实体对象
 * </pre>
 */
public class LogPo extends AbstractPo<String> {

	private static final long serialVersionUID = 3920025369359072449L;

	/**
	 * When blank at save time, LogHandler builds it from the request URI and the module name.
	 */
	private String title;
	private String type;
	private String ipAddr;
	private String userAgent;
	/**
	 * If blank, LogHandler derives a module from the request URI only to name the title, and
	 * leaves this field unchanged.
	 */
	private String module;
	private String subModule;
	private String requestUri;
	private String params;
	private String method;
	/**
	 * Full stack trace text from ExceptionUtils, so it can be long.
	 */
	private String exception;
	private String createBy;
	private String createor;
	/**
	 * Replaced with the handling time by LogHandler, whatever the caller set.
	 */
	private Date createTime;
	private String tenantId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getSubModule() {
		return subModule;
	}

	public void setSubModule(String subModule) {
		this.subModule = subModule;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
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
