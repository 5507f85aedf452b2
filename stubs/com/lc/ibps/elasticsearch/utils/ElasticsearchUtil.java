/*
 * Stand-in for the IBPS platform's ElasticsearchUtil (ibps-elasticsearch), written from its callers in this
 * project. Elasticsearch cannot run here: this is a small in-memory replacement that keeps each index (its field
 * settings) and its documents (the Po's fields as a map, under the value of its id attribute).
 */
package com.lc.ibps.elasticsearch.utils;

import cn.hutool.core.bean.BeanUtil;

import com.lc.ibps.base.framework.repository.IRepository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Elasticsearch 工具（内存索引）
 */
public class ElasticsearchUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ElasticsearchUtil.class);

	private static final Map<String, Map<String, String>> SETTINGS = new ConcurrentHashMap<String, Map<String, String>>();
	private static final Map<String, Map<String, Map<String, Object>>> DOCUMENTS = new ConcurrentHashMap<String, Map<String, Map<String, Object>>>();

	/**
	 * 创建资源库的索引（已有则不变）
	 */
	public static void createIndex(IRepository<?, ?, ?> repository, Class<?> poClass, String idAttribute,
			Map<String, String> fieldSetting) {
		String index = repository.getElasticsearchIndex();
		if (SETTINGS.putIfAbsent(index, fieldSetting) == null) {
			DOCUMENTS.putIfAbsent(index, new ConcurrentHashMap<String, Map<String, Object>>());
			LOGGER.info("Created index [{}] for {}", index, poClass.getSimpleName());
		}
	}

	/**
	 * 写入文档：索引不存在时按字段设置创建
	 */
	public static void writeToElasticsearch(String index, String type, String idAttribute, Object po,
			Map<String, String> fieldSetting) {
		SETTINGS.putIfAbsent(index, fieldSetting);
		Map<String, Object> document = BeanUtil.beanToMap(po);
		DOCUMENTS.computeIfAbsent(index, k -> new ConcurrentHashMap<String, Map<String, Object>>())
				.put(String.valueOf(document.get(idAttribute)), document);
	}

	public static boolean existsIndex(String index) {
		return SETTINGS.containsKey(index);
	}

	/**
	 * 按 id 取文档，无则 null
	 */
	public static Map<String, Object> getDocument(String index, String id) {
		Map<String, Map<String, Object>> documents = DOCUMENTS.get(index);
		return documents == null ? null : documents.get(id);
	}
}
