/*
 * Holds the sync configuration for one participant type, with an optional HTTP source, an optional
 * database source and free-form extension parameters. The static of method picks an entry from a
 * loaded list.
 */
package com.lc.ibps.org.baseinfo.sync.entity;

import java.util.List;
import java.util.Map;

/**
 * 一类参与者（/sync/config.json 的一项）的同步配置：HTTP 来源、数据库来源（都启用时用数据库）、扩展参数
 */
public class BaseInfoSyncModel {

	private String partyType;
	private HttpSyncModel httpSyncModel;
	private DbSyncModel dbSyncModel;
	/**
	 * Untyped extension values; the keys are not defined here.
	 */
	private Map<String, Object> extendMap;

	/**
	 * 按参与者类型取配置，无则为 null
	 */
	public static BaseInfoSyncModel of(String partyType, List<BaseInfoSyncModel> models) {
		// Scans the list in order and returns the first entry whose partyType matches, so later
		// duplicates are ignored. A null partyType argument or a null list throws
		// NullPointerException, while entries with a null partyType simply never match.
		return models.stream().filter(m -> partyType.equals(m.partyType)).findFirst().orElse(null);
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public HttpSyncModel getHttpSyncModel() {
		return httpSyncModel;
	}

	public void setHttpSyncModel(HttpSyncModel httpSyncModel) {
		this.httpSyncModel = httpSyncModel;
	}

	public DbSyncModel getDbSyncModel() {
		return dbSyncModel;
	}

	public void setDbSyncModel(DbSyncModel dbSyncModel) {
		this.dbSyncModel = dbSyncModel;
	}

	public Map<String, Object> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String, Object> extendMap) {
		this.extendMap = extendMap;
	}
}
