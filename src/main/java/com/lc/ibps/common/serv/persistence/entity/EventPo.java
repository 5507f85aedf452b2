/*
 * Holds one service event as a bean. It links a source service (sourceId, sourceName) to the
 * service it runs (serviceId, serviceName) for an event type. It also holds flags for ignoring
 * exceptions, enabling the link and enabling before and after events, plus the sn number.
 */
package com.lc.ibps.common.serv.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：服务事件 实体对象
 * </pre>
 */
public class EventPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1230076273696195634L;

	private String type;
	private String sourceId;
	private String serviceId;
	/**
	 * These flags are Strings, not booleans, so their allowed values are fixed by callers rather
	 * than by the type.
	 */
	private String ignoreException;
	private String enabled;
	private String enabledBeforeEvent;
	private String enabledAfterEvent;
	/**
	 * sn is a nullable Integer, so a missing value stays null rather than becoming 0.
	 */
	private Integer sn;
	private String sourceName;
	private String serviceName;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getIgnoreException() {
		return ignoreException;
	}

	public void setIgnoreException(String ignoreException) {
		this.ignoreException = ignoreException;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabledBeforeEvent() {
		return enabledBeforeEvent;
	}

	public void setEnabledBeforeEvent(String enabledBeforeEvent) {
		this.enabledBeforeEvent = enabledBeforeEvent;
	}

	public String getEnabledAfterEvent() {
		return enabledAfterEvent;
	}

	public void setEnabledAfterEvent(String enabledAfterEvent) {
		this.enabledAfterEvent = enabledAfterEvent;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
