/*
 * Stand-in for the IBPS platform's IDictionaryService (ibps-api-common), written from its implementation in this
 * project (DefaultDictionaryService): dictionary look-ups.
 */
package com.lc.ibps.api.common.cat.service;

import com.lc.ibps.api.common.cat.model.IDictionary;

import java.util.List;

/**
 * 数据字典服务
 */
public interface IDictionaryService {

	/**
	 * 字典分类 typeKey 中 key 项的名称，无则为 null
	 */
	String getLabelByKey(String typeKey, String key);

	/**
	 * 对照码为 key 的字典项的 JSON，无则为 null
	 */
	String getDictionaryJsonByKey(String key);

	/**
	 * 字典分类 catKey 的字典项，无则为 null
	 */
	List<IDictionary> findByType(String catKey);
}
