/*
 * Read repository for dictionary items. Simple lookups pass a type key, type ID, key or parent ID
 * to named statements on DictionaryQueryDao. getByTypeId caches a type's item tree, built by
 * DictionaryBuilder, and returns a deep copy, optionally led by a type root read through
 * TypeRepository. findChilds and the full-name methods follow parent links recursively, running
 * one query per node.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.helper.DictionaryBuilder;
import com.lc.ibps.common.cat.persistence.dao.DictionaryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.SerializationUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据字典 资源库实现类，缓存区域 ibps.category；类型的项的树缓存在键 dictionary.&lt;typeId&gt; 下，
 * 由 Dictionary 领域在写入时清除
 * </pre>
 */
@Repository
public class DictionaryRepositoryImpl extends AbstractRepository<String, DictionaryPo, Dictionary> implements DictionaryRepository {

	private DictionaryQueryDao dictionaryQueryDao;
	private TypeRepository typeRepository;

	@Autowired
	public void setDictionaryQueryDao(DictionaryQueryDao dictionaryQueryDao) {
		this.dictionaryQueryDao = dictionaryQueryDao;
	}

	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}

	@Override
	protected IQueryDao<String, DictionaryPo> getQueryDao() {
		return dictionaryQueryDao;
	}

	@Override
	public Class<DictionaryPo> getPoClass() {
		return DictionaryPo.class;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public DictionaryPo getByTypeKey(String typeKey, String key) {
		return dictionaryQueryDao.getByKey("getByTypeKey", b().a("typeKey", typeKey).a("key", key).p());
	}

	@Override
	public DictionaryPo getDictionaryByKey(String key) {
		// A key is unique only within a type, so several rows can match. This returns the first
		// row, or null when there are none.
		List<DictionaryPo> list = dictionaryQueryDao.findByKey("findByDictKey", key);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public DictionaryPo getByTypeIdKey(String typeId, String key) {
		return dictionaryQueryDao.getByKey("getByTypeIdKey", b().a("typeId", typeId).a("key", key).p());
	}

	@Override
	public List<DictionaryPo> findByTypeKey(String typeKey) {
		return dictionaryQueryDao.findByKey("findByTypeKey", typeKey);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DictionaryVo> getByTypeId(String typeId, boolean isRoot) {
		// Derived from the type ID, so each type's tree has its own cache entry.
		String key = getPKString(DictionaryBuilder.createPkString(typeId));
		ArrayList<DictionaryVo> list = (ArrayList<DictionaryVo>) getCache().get(getCacheName(), key).getValue();
		if (list == null) {
			// The list is stored as an ArrayList because the cast above expects one and
			// SerializationUtils.clone needs a Serializable type.
			list = new ArrayList<DictionaryVo>(findByTypeId(typeId));
			getCache().set(getCacheName(), key, list);
		}
		// 调用方会改写各节点（如全路径名称），故给出副本
		list = SerializationUtils.clone(list);
		// The type is read only when a root is requested; if the type is missing, nothing is
		// prepended.
		TypePo type = isRoot ? typeRepository.get(typeId) : null;
		if (BeanUtils.isNotEmpty(type)) {
			// Added after cloning, so the cached list never contains the root. Index 0 places it
			// before the pre-order items.
			list.add(0, DictionaryBuilder.buildRoot(type));
		}
		return list;
	}

	@Override
	public List<DictionaryVo> findByTypeId(String typeId) {
		return DictionaryBuilder.buildTree(dictionaryQueryDao.findByKey("findByTypeId", typeId), typeId);
	}

	@Override
	public List<DictionaryPo> findChilds(String id) {
		// Depth-first: each child is followed at once by all its descendants. For A with children
		// B and C, where B has a child D, the result is B, D, C.
		List<DictionaryPo> list = new ArrayList<DictionaryPo>();
		for (DictionaryPo child : dictionaryQueryDao.findByKey("findByParentId", id)) {
			list.add(child);
			list.addAll(findChilds(child.getId()));
		}
		return list;
	}

	@Override
	public String getFullName(String id, String split) {
		return fullName(id, split, DictionaryPo::getName);
	}

	@Override
	public String getFullName2(String id, String split) {
		return fullName(id, split, DictionaryPo::getKey);
	}

	/**
	 * 逐级向上取项，直到上级不是字典项（即类型）
	 */
	private String fullName(String id, String split, Function<DictionaryPo, String> part) {
		// The recursion ends at the type. A top-level item's parentId is a type ID, so get finds
		// no item and returns an empty string here.
		DictionaryPo po = get(id);
		if (BeanUtils.isEmpty(po)) {
			return "";
		}
		String parent = fullName(po.getParentId(), split, part);
		// The empty base case keeps a leading separator off. For items Asia then China with split
		// "/", the result is "Asia/China"; getFullName2 joins the keys the same way.
		return StringUtil.isEmpty(parent) ? part.apply(po) : StringUtil.build(parent, split, part.apply(po));
	}
}
