/*
 * Stand-in for the IBPS platform's ITypeService (ibps-api-common), written from its implementation in this project
 * (DefaultTypeService) and its caller (DefaultDictionaryService): classification type look-ups.
 */
package com.lc.ibps.api.common.cat.service;

import com.lc.ibps.api.common.cat.model.IType;

import java.util.List;

/**
 * 分类服务
 */
public interface ITypeService {

	/**
	 * 分类 categoryKey 的根节点 JSON，无此分类时为 null
	 */
	String getTypeJsonByCategoryKey(String categoryKey);

	/**
	 * 类型名称，无则为空串
	 */
	String getTypeName(String typeId);

	List<IType> getByCatKey(String catKey);

	IType getByCategoryKeyAndTypeKey(String categoryKey, String typeKey);

	/**
	 * 分类 catKey 中上级为 pid 的类型，JSON 数组
	 */
	String findByCategoryKeyPid(String catKey, String pid);
}
