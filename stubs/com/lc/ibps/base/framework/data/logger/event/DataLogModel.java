/*
 * Stand-in for the IBPS framework's DataLogModel (ibps-base-framework), written from its callers in this project:
 * one change of a row (operation type, module, row id and the changed data as text) to be kept as a data log.
 */
package com.lc.ibps.base.framework.data.logger.event;

/**
 * 数据变更日志模型
 */
public class DataLogModel {

	private final String type;
	private final String module;
	private final String dataId;
	private final String content;

	public DataLogModel(String type, String module, String dataId, String content) {
		this.type = type;
		this.module = module;
		this.dataId = dataId;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getModule() {
		return module;
	}

	public String getDataId() {
		return dataId;
	}

	public String getContent() {
		return content;
	}
}
