/*
 * Request for saving service events: one source service and event type with an array of
 * serviceIds, so one call can name many event services for the same source and type.
 */
package com.lc.ibps.common.serv.persistence.model;

import java.io.Serializable;

/**
 * <pre>
 * 描述：服务事件保存参数：源服务、事件类型与事件服务
 * </pre>
 */
public class EventVo implements Serializable {

	private static final long serialVersionUID = 3744271866412973166L;

	private String type;
	private String sourceId;
	private String[] serviceIds;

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

	public String[] getServiceIds() {
		return serviceIds;
	}

	public void setServiceIds(String[] serviceIds) {
		this.serviceIds = serviceIds;
	}
}
