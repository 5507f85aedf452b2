/*
 * Wraps fetched source rows, each row being a Map from column or field name to value.
 */
package com.lc.ibps.org.baseinfo.sync.entity;

import java.util.List;
import java.util.Map;

/**
 * 来源数据：每行一个 Map
 */
public class ResponseDataModel {

	private List<Map<String, Object>> datas;

	public List<Map<String, Object>> getDatas() {
		return datas;
	}

	public void setDatas(List<Map<String, Object>> datas) {
		this.datas = datas;
	}

	public static boolean isEmpty(ResponseDataModel model) {
		// Null model, null list and empty list all count as empty, so callers need only this one
		// check.
		return model == null || model.datas == null || model.datas.isEmpty();
	}
}
