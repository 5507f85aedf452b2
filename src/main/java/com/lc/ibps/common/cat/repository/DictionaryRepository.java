package com.lc.ibps.common.cat.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;

import java.util.List;

/**
 * <pre>
 * 描述：数据字典 资源库接口
 * </pre>
 */
public interface DictionaryRepository extends IRepository<String, DictionaryPo, Dictionary> {

	/**
	 * 类型Key为 typeKey 的类型中对照码为 key 的项
	 */
	DictionaryPo getByTypeKey(String typeKey, String key);

	/**
	 * 对照码为 key 的（第一）项
	 */
	DictionaryPo getDictionaryByKey(String key);

	/**
	 * Item with the given key in the type whose ID is typeId. Because keys are unique per type, at
	 * most one item matches.
	 */
	DictionaryPo getByTypeIdKey(String typeId, String key);

	/**
	 * 类型Key为 typeKey 的类型的项，按序号排序
	 */
	List<DictionaryPo> findByTypeKey(String typeKey);

	/**
	 * 类型的项的树（先序，含层次与是否叶子），经缓存区域 ibps.category 的键 dictionary.&lt;typeId&gt;（字典写入时清除）；
	 * isRoot 时最前加上类型的根节点（DictionaryBuilder.buildRoot）
	 */
	List<DictionaryVo> getByTypeId(String typeId, boolean isRoot);

	/**
	 * 类型的项的树（先序），不经缓存
	 */
	List<DictionaryVo> findByTypeId(String typeId);

	/**
	 * 项的全部下级（各层）
	 */
	List<DictionaryPo> findChilds(String id);

	/**
	 * 从顶层项到本项的名称，以 split 连接
	 */
	String getFullName(String id, String split);

	/**
	 * 从顶层项到本项的对照码，以 split 连接
	 */
	String getFullName2(String id, String split);
}
