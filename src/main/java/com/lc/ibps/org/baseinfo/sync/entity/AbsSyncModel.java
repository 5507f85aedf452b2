/*
 * Holds the settings shared by the HTTP and database sync sources: an enabled switch, the full or
 * incremental mode, and how rows are turned into target objects.
 */
package com.lc.ibps.org.baseinfo.sync.entity;

import java.util.List;

/**
 * 同步来源配置：是否启用、模式（0 全量，1 增量）、数据解析器 bean 或字段映射
 */
public abstract class AbsSyncModel {

	/**
	 * A primitive, so it is false unless it is set.
	 */
	private boolean enabled;
	/**
	 * Plain int with no range check here, so values other than 0 or 1 pass through as set.
	 */
	private int mode;
	private String dataParserBeanId;
	/**
	 * Each entry maps one source field to a setter on the target object; the list is null unless
	 * it is set.
	 */
	private List<SyncFieldModel> syncFieldModels;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getDataParserBeanId() {
		return dataParserBeanId;
	}

	public void setDataParserBeanId(String dataParserBeanId) {
		this.dataParserBeanId = dataParserBeanId;
	}

	public List<SyncFieldModel> getSyncFieldModels() {
		return syncFieldModels;
	}

	public void setSyncFieldModels(List<SyncFieldModel> syncFieldModels) {
		this.syncFieldModels = syncFieldModels;
	}
}
