/*
 * Turns dictionary rows and their type into view objects for tree display, and resolves stored
 * dictionary keys into display labels. buildTree pulls any missing ancestors from the repository.
 * It then orders the nodes depth-first by sibling sn, starting under the type id, and fills in
 * level and leaf flags in that order. The setPathName family looks a type up by its key under the
 * dictionary category and loads its entries. In "path" mode it replaces each name with the joined
 * names of its ancestors before matching values. The cache helpers read DictionaryConfig from the
 * application context on each call.
 */
package com.lc.ibps.common.cat.helper;

import cn.hutool.core.util.StrUtil;

import com.github.benmanes.caffeine.cache.Cache;
import com.google.common.collect.Lists;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.base.core.cache.LocalCaffeineCache;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Collections;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.DictionaryTbl;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.common.config.DictionaryConfig;
import com.lc.ibps.common.vo.DictionaryTransfer2LabelVo;
import com.lc.ibps.common.vo.DictionaryTransferVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DictionaryBuilder {

	/**
	 * Wraps a type as the root of its dictionary tree: id and typeId are both the type's id, and
	 * parentId "0" puts the root itself at the top.
	 */
	public static DictionaryVo buildRoot(TypePo typePo) {
		DictionaryVo dictionaryVo = new DictionaryVo();

		dictionaryVo.setId(typePo.getId());
		dictionaryVo.setTypeId(typePo.getId());

		dictionaryVo.setKey(typePo.getTypeKey());
		dictionaryVo.setName(typePo.getName());

		dictionaryVo.setParentId("0");
		dictionaryVo.setStruType(typePo.getStruType());
		return dictionaryVo;
	}

	/**
	 * Returns the nodes in display order rather than as nested children, and the sort drops nodes
	 * whose parent chain never reaches typePoId. Example: B(parent T, sn 1), A(parent T, sn 2) and
	 * C(parent A) give B, A, C with levels 0, 0 and 1, and A is marked as not a leaf.
	 */
	public static List<DictionaryVo> buildTree(List<DictionaryPo> dictionaryList, String typePoId) {
		Map<String, DictionaryVo> dictionaryVoMap = new HashMap<String, DictionaryVo>();
		List<DictionaryVo> dictionaryVoList = new ArrayList<DictionaryVo>();
		List<DictionaryVo> dictionaryVoSort = new ArrayList<DictionaryVo>();
		// Adds each ancestor missing from the input so that a partial list still sorts into a
		// connected tree.
		dictionaryList = findParent(dictionaryList, typePoId);
		for (DictionaryPo dictionary : dictionaryList) {
			build(typePoId, dictionaryVoMap, dictionaryVoList, dictionary);
		}

		//进行排序
		dictionaryVoSort = dealTreeSort(dictionaryVoList, typePoId);

		// The order matters: dealTreeSort emits each parent before its children. A parent's leaf
		// flag is first set to true here and is later cleared when one of its children is visited.
		for (DictionaryVo dictionaryVo : dictionaryVoSort) {
			String parentId = dictionaryVo.getParentId();

			// Top-level entries already got level 0 in build, so only their leaf flag is set here.
			if (parentId.equals(typePoId)) {
				dictionaryVo.setLeaf(true);
				continue;
			}
			DictionaryVo parentDictionaryVo = dictionaryVoMap.get(parentId);
			if (BeanUtils.isNotEmpty(parentDictionaryVo)) {
				int level = parentDictionaryVo.getLevel();
				// A parent level that reads -1 is treated as not yet known, and dealParentLevel
				// walks up the map to derive it.
				if (level == -1) {
					level = dealParentLevel(dictionaryVoMap, parentDictionaryVo.getParentId());
				}
				dictionaryVo.setLevel(level + 1);
				parentDictionaryVo.setLeaf(false);
			} else {
				// A parent absent from the map counts as top level.
				dictionaryVo.setLevel(0);
			}
			dictionaryVo.setLeaf(true);
		}
		return dictionaryVoSort;
	}

	/**
	 * Copies the row's non-null fields over a node of structure type "1". The node goes into the
	 * id map used for parent lookups and into the list that dealTreeSort orders. Only direct
	 * children of the type get a level here.
	 */
	private static void build(String typePoId, Map<String, DictionaryVo> dictionaryVoMap, List<DictionaryVo> dictionaryVoList, DictionaryPo dictionary) {
		DictionaryVo dictionaryVo = new DictionaryVo();
		dictionaryVo.setStruType("1");
		BeanUtils.copyNotNullProperties(dictionaryVo, dictionary);

		if (dictionary.getParentId().equals(typePoId)) {
			dictionaryVo.setLevel(0);
		}

		dictionaryVoMap.put(dictionaryVo.getId(), dictionaryVo);
		dictionaryVoList.add(dictionaryVo);
	}

	/**
	 * 构建单个字典节点
	 *
	 * @param dictionaryPo
	 * @param typeId
	 * @param level
	 * @param isLeaf
	 * @return
	 */
	public static DictionaryVo build(DictionaryPo dictionaryPo, String typeId, int level, boolean isLeaf){
		DictionaryVo dictionaryVo = new DictionaryVo();
		dictionaryVo.setStruType("1");
		BeanUtils.copyNotNullProperties(dictionaryVo, dictionaryPo);
		// The level argument is the parent's level, so a child of a level-1 node gets 2. An entry
		// directly under typeId always gets level 0, whatever the argument.
		if (dictionaryPo.getParentId().equals(typeId)) {
			dictionaryVo.setLevel(0);
		}else{
			dictionaryVo.setLevel(level+1);
		}
		dictionaryVo.setLeaf(isLeaf);
		return dictionaryVo;
	}

	/**
	 * Recursive pre-order walk: it collects the children of parentId, sorts them by sn, and after
	 * each child inserts that child's own sorted subtree. Each call scans the whole list, so the
	 * cost grows with the square of the node count.
	 */
	private static List<DictionaryVo> dealTreeSort(List<DictionaryVo> dictionaryList, String parentId) {
		List<DictionaryVo> dictionaryVos = new ArrayList<DictionaryVo>();
		for (DictionaryVo dictionaryVo : dictionaryList) {
			if (BeanUtils.isEmpty(dictionaryVo)) {
				continue;
			}
			if (parentId.equals(dictionaryVo.getParentId())) {
				dictionaryVos.add(dictionaryVo);
			}
		}
		// Comparator.comparing throws NullPointerException on a null sn, so every sibling needs a
		// sequence number. Equal sn values keep list order because sorting an ordered stream is
		// stable.
		dictionaryVos = dictionaryVos.stream().sorted(Comparator.comparing(DictionaryTbl::getSn)).collect(Collectors.toList());
		List<DictionaryVo> sortedVos = new ArrayList<DictionaryVo>();
		Iterator<DictionaryVo> iterator = dictionaryVos.iterator();
		while (iterator.hasNext()) {
			DictionaryVo dictionaryVo = iterator.next();
			sortedVos.add(dictionaryVo);
			List<DictionaryVo> childVos = dealTreeSort(dictionaryList, dictionaryVo.getId());
			sortedVos.addAll(childVos);
		}

		return sortedVos;
	}

	/**
	 * The LinkedHashMap keeps first-seen order and holds one row per id, and each input row is
	 * followed by its fetched ancestors.
	 */
	private static List<DictionaryPo> findParent(List<DictionaryPo> dictionaryList, String parentId) {
		Map<String, DictionaryPo> dictionaryPos = new LinkedHashMap<String, DictionaryPo>();
		for (final DictionaryPo dictionaryPo : dictionaryList) {
			if (BeanUtils.isEmpty(dictionaryPo)) {
				continue;
			}
			// The first row read for an id is kept, and later rows with the same id are skipped.
			if (!dictionaryPos.containsKey(dictionaryPo.getId())) {
				dictionaryPos.put(dictionaryPo.getId(), dictionaryPo);
			}
			dictionaryPos = findParent(dictionaryPos, dictionaryPo, parentId);
		}
		return new ArrayList<DictionaryPo>(dictionaryPos.values());
	}

	/**
	 * 查找父节点
	 *
	 * @param dictionarySet
	 * @param dictionaryPo
	 * @param parentId
	 * @return
	 */
	private static Map<String, DictionaryPo> findParent(Map<String, DictionaryPo> dictionarySet, DictionaryPo dictionaryPo, String parentId) {
		// Returns at once when the row hangs directly under the root, so top-level rows cost no
		// repository call.
		if (parentId.equals(dictionaryPo.getParentId())) {
			return dictionarySet;
		}

		// Each step up the chain costs one repository lookup by id. Ancestors already in the map
		// are fetched again and replaced, and recursion goes on until an ancestor's parentId
		// equals the root id.
		DictionaryRepository repository = AppUtil.getBean(DictionaryRepository.class);
		DictionaryPo po = repository.get(dictionaryPo.getParentId());
		dictionarySet.put(po.getId(), po);
		if (!parentId.equals(po.getParentId())) {
			dictionarySet = findParent(dictionarySet, po, parentId);
		}
		return dictionarySet;
	}

	/**
	 * Returns 0 when parentId is not in the map. Otherwise it returns the stored level plus one,
	 * recursing upward while the stored level reads -1.
	 */
	private static int dealParentLevel(Map<String, DictionaryVo> dictionaryVoMap, String parentId) {
		DictionaryVo parentDictionaryVo = dictionaryVoMap.get(parentId);
		if (BeanUtils.isEmpty(parentDictionaryVo)) {
			return 0;
		}
		int level = parentDictionaryVo.getLevel();
		if (level == -1) {
			level = dealParentLevel(dictionaryVoMap, parentDictionaryVo.getParentId()) + 1;
		}
		return level + 1;
	}

	/**
	 * Builds a flat single node: level 0, leaf, structure type "0". An empty input gives a blank
	 * node rather than null.
	 */
	public static DictionaryVo buildVo(DictionaryPo dictionary) {
		DictionaryVo dictionaryVo = new DictionaryVo();
		if (BeanUtils.isEmpty(dictionary)) {
			return dictionaryVo;
		}
		BeanUtils.copyNotNullProperties(dictionaryVo, dictionary);
		dictionaryVo.setLevel(0);
		dictionaryVo.setLeaf(true);
		dictionaryVo.setStruType("0");
		return dictionaryVo;
	}

	/**
	 * When no row is given, a new one is used in its place: it sits under parentId in type
	 * typePoId with sn 1. parentName is set in both cases.
	 */
	public static DictionaryVo buildVoByParam(DictionaryPo dictionary, String parentId, String parentName, String typePoId) {
		if (BeanUtils.isEmpty(dictionary)) {
			dictionary = new DictionaryPo();
			dictionary.setParentId(parentId);
			dictionary.setTypeId(typePoId);
			dictionary.setSn(1);
		}

		DictionaryVo dictionaryVo = new DictionaryVo();
		BeanUtils.copyNotNullProperties(dictionaryVo, dictionary);
		dictionaryVo.setParentName(parentName);
		return dictionaryVo;
	}

	/**
	 * 获取路径名称
	 *
	 * @param dictionaryTransferVos
	 */
	public static void setPathName(List<DictionaryTransferVo> dictionaryTransferVos) {
		// Each transfer item runs its own type and entry queries, with no reuse between items that
		// share a dictionary key.
		if (BeanUtils.isEmpty(dictionaryTransferVos)) {
			return;
		}
		DictionaryRepository dictionaryRepository = AppUtil.getBean(DictionaryRepository.class);
		TypeRepository typeRepository = AppUtil.getBean(TypeRepository.class);
		for (DictionaryTransferVo tmpVo : dictionaryTransferVos) {
			TypePo typePo = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), tmpVo.getDictionaryKey());
			List<DictionaryVo> dictionaries = dictionaryRepository.getByTypeId(typePo.getId(), false);
			// In "path" mode, in any letter case, names become ancestor paths before the match, so
			// a stored value resolves to its full path.
			if (StringUtil.isNotEmpty(tmpVo.getDisplayMode()) && "path".equalsIgnoreCase(tmpVo.getDisplayMode())) {
				setPathName(dictionaries, tmpVo.getDisplaySplit());
			}
			// Every entry is checked: if several share the key, the last one's name wins, and an
			// unmatched value leaves the name unchanged.
			for (DictionaryVo vo : dictionaries) {
				if (vo.getKey().equals(tmpVo.getDictionaryValue())) {
					tmpVo.setDictionaryName(vo.getName());
				}
			}
		}
	}

	/**
	 * 构建全路径
	 *
	 * @param result 源集合
	 */
	public static void setPathName(List<DictionaryVo> result, String split) {
		// Rewrites names in place in result. Example with split "/": an entry China whose parent
		// Asia is in the list becomes "Asia/China", while Asia keeps "Asia".
		if (BeanUtils.isEmpty(result)) {
			return;
		}
		// Names are read from this copy so that ancestors already rewritten in result are not
		// chained again into longer paths.
		List<DictionaryVo> tempList = Collections.deepCopy(result);
		for (DictionaryVo tmpVo : tempList) {
			setPathNameById(result, tmpVo.getId(), getName(tempList, tmpVo.getId(), split));
		}
	}

	/**
	 * Builds the path recursively from the top down. An id not in the list, such as the type id
	 * above top-level entries, ends the chain with "".
	 */
	private static String getName(List<DictionaryVo> tempList, String id, String split) {
		for (DictionaryVo tmpVo : tempList) {
			if (tmpVo.getId().equals(id)) {
				// A blank ancestor path gets no separator, so top-level names have no leading
				// split.
				StringBuilder name = new StringBuilder(getName(tempList, tmpVo.getParentId(), split));
				if (StringUtil.isNotBlank(name)) {
					name.append(split).append(tmpVo.getName());
				} else {
					name.append(tmpVo.getName());
				}
				return name.toString();
			}
		}
		return "";
	}

	/**
	 * Applies the same path rule as getName to persisted rows, taking the id first, and returns ""
	 * for an unknown id.
	 */
	public static String getTreeName(String id, String split, List<DictionaryPo> tempList) {
		for (DictionaryPo tmpPo : tempList) {
			if (tmpPo.getId().equals(id)) {
				StringBuilder name = new StringBuilder(getTreeName(tmpPo.getParentId(), split, tempList));
				if (StringUtil.isNotBlank(name)) {
					name.append(split).append(tmpPo.getName());
				} else {
					name.append(tmpPo.getName());
				}
				return name.toString();
			}
		}
		return "";
	}

	/**
	 * 根据Id查找字典
	 *
	 * @param result
	 * @param id
	 * @param name
	 */
	private static void setPathNameById(List<DictionaryVo> result, String id, String name) {
		if (BeanUtils.isEmpty(result)) {
			return;
		}
		// Every entry with the id is renamed, not only the first.
		for (DictionaryVo tmpVo : result) {
			if (tmpVo.getId().equals(id)) {
				tmpVo.setName(name);
			}
		}
	}

	// ----------------------------------------------- Cache ------------------------------------------------------

	/**
	 * 获取字典缓存设置的配置对象
	 *
	 * @return 配置对象
	 */
	private static DictionaryConfig getDictionaryConfig() {
		return AppUtil.getBean(DictionaryConfig.class);
	}

	/**
	 * 字典是否开启了缓存
	 *
	 * @return
	 */
	public static boolean isDictionaryCacheEnabled() {
		return getDictionaryConfig().isEnabled();
	}

	/**
	 * 构建缓存主健值
	 *
	 * @param typeId
	 * @return
	 */
	public static String createPkString(final String typeId) {
		// Cache key for one type's dictionary: "dictionary." followed by the type id.
		return StringUtil.build("dictionary.", typeId);
	}

	/**
	 * 构建缓存对象
	 *
	 * @return
	 */
	public static Cache<String, Object> getOrCreateCaffeineCache() {
		DictionaryConfig dictionaryConfig = getDictionaryConfig();
		TimeUnit timeUnit = TimeUnit.MINUTES;
		// The configured duration is always read as minutes. The cache is fetched or created under
		// the configured name and maximum size.
		return LocalCaffeineCache.getOrCreateCache(dictionaryConfig.getCacheName(), dictionaryConfig.getMaximumSize(), dictionaryConfig.getDuration(), timeUnit);
	}

	// ----------------------------------------------- Cache ------------------------------------------------------


	/**
	 * 获取路径名称
	 *
	 * @param dictionaryTransfer2LabelVo
	 */
	public static void setPathName(DictionaryTransfer2LabelVo dictionaryTransfer2LabelVo) {
		if (BeanUtils.isEmpty(dictionaryTransfer2LabelVo)) {
			return;
		}
		Map<String, Map<String, String>> options = dictionaryTransfer2LabelVo.getOptions(); // <dictionaryKey:displayMode:split,<dictionaryValue,dictionaryName>>

		DictionaryRepository dictionaryRepository = AppUtil.getBean(DictionaryRepository.class);
		TypeRepository typeRepository = AppUtil.getBean(TypeRepository.class);
		for (Map.Entry<String, Map<String, String>> entry : options.entrySet()) {
			String key = entry.getKey();
			// The limit -1 keeps trailing empty parts, so "dk:path:" gives an empty split in
			// keys[2] rather than a shorter array. A key with fewer than two colons fails on the
			// index reads below.
			String[] keys = key.split(":", -1);
			String displayMode = keys[1];
			TypePo typePo = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), keys[0]);
			List<DictionaryVo> dictionaries = dictionaryRepository.getByTypeId(typePo.getId(), false);
			if (StringUtil.isNotEmpty(displayMode) && "path".equalsIgnoreCase(displayMode)) {
				setPathName(dictionaries, keys[2]);
			}

			Map<String, String> valueMap = entry.getValue();
			// An empty inner map is filled with every key-to-name pair of the dictionary, using
			// path names in "path" mode.
			if(BeanUtils.isEmpty(valueMap)){
				for (DictionaryVo vo : dictionaries) {
					valueMap.put(vo.getKey(),vo.getName());
				}
				continue;
			}
			for (Map.Entry<String, String> valueEntry : valueMap.entrySet()) {
				String valueStrings = valueEntry.getKey();
				// A map key may hold several comma-separated values. Each is replaced by the name
				// of the first entry with that key, unknown values are dropped, and the names are
				// joined by commas. Example: "1,3", where only 1 maps to "A", becomes "A".
				String[] values = valueStrings.split(",");
				StringBuilder sb = new StringBuilder();
				for (String value : values) {
					for (DictionaryVo vo : dictionaries) {
						if (vo.getKey().equals(value)) {
							sb.append(vo.getName()).append(",");
							break;
						}
					}
				}
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 1);
				}
				// Setting the value through the entry while iterating is allowed, and it changes
				// the caller's map directly.
				valueEntry.setValue(sb.toString());
				sb.setLength(0);
			}
		}
	}


	/**
	 * 获取路径名称
	 *
	 * @param dictionaryTransfer2LabelVo
	 */
	public static void setPathName2(DictionaryTransfer2LabelVo dictionaryTransfer2LabelVo) {
		if (BeanUtils.isEmpty(dictionaryTransfer2LabelVo)) {
			return;
		}
		Map<String, Map<String, String>> options = dictionaryTransfer2LabelVo.getOptions(); // <dictionaryKey:keyField:textField:displayMode:split,<dictionaryValue,dictionaryName>>

		DictionaryRepository dictionaryRepository = AppUtil.getBean(DictionaryRepository.class);
		TypeRepository typeRepository = AppUtil.getBean(TypeRepository.class);
		for (Map.Entry<String, Map<String, String>> entry : options.entrySet()) {
			String key = entry.getKey();
			// Five parts are read, so a key with fewer than four colons fails here, while limit -1
			// keeps an empty trailing separator.
			String[] keys = key.split(":", -1);
			String keyField = keys[1];
			String textField = keys[2];
			String displayMode = keys[3];
			TypePo typePo = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), keys[0]);
			List<DictionaryVo> dictionaries = dictionaryRepository.getByTypeId(typePo.getId(), false);
			// The JSON round trip turns each entry into a map, so keyField and textField can name
			// any serialized property.
			List<Map> dictionariesMap = JacksonUtil.getDTOList(JacksonUtil.toJsonString(dictionaries));

			// Either branch gives every map a "fullName", which the matching loop below reads.
			if (StringUtil.isNotEmpty(displayMode) && "path".equalsIgnoreCase(displayMode)) {
				setPathName2(dictionariesMap, keys[4],textField);
			}else{
				for (Map map : dictionariesMap) {
					map.put("fullName",MapUtil.getString(map,textField));
				}
			}

			Map<String, String> valueMap = entry.getValue();

			// Unlike setPathName, an empty inner map is left empty here.
			for (Map.Entry<String, String> valueEntry : valueMap.entrySet()) {
				String valueStrings = valueEntry.getKey();
				String[] values = valueStrings.split(",");
				StringBuilder sb = new StringBuilder();
				for (String value : values) {
					for (Map vo : dictionariesMap) {
						// Each value is compared with the keyField property as a string, the first
						// match wins, and unmatched values are dropped.
						if (MapUtil.getString(vo,keyField).equals(value)) {
							sb.append(MapUtil.getString(vo,"fullName")).append(",");
							break;
						}
					}
				}
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 1);
				}
				valueEntry.setValue(sb.toString());
				sb.setLength(0);
			}
		}
	}


	public static void setPathName2(List<Map> result, String split,String textField) {
		if (BeanUtils.isEmpty(result)) {
			return;
		}
		// A shallow copy is enough: the maps are shared, but names are read from textField while
		// only "fullName" is written.
		List<Map> tempList = Lists.newArrayList(result);
		for (Map tmpVo : tempList) {
			setPathNameById2(result, StrUtil.toString(tmpVo.get("id")), getName2(tempList, StrUtil.toString(tmpVo.get("id")), split,textField));
		}
	}

	private static void setPathNameById2(List<Map> result, String id, String name) {
		if (BeanUtils.isEmpty(result)) {
			return;
		}
		for (Map tmpVo : result) {
			// Ids are compared with a string, so this matches only when the map holds the id as a
			// string.
			if (tmpVo.get("id").equals(id)) {
				tmpVo.put("fullName",name);
			}
		}
	}


	/**
	 * Walks parentId links upward like getName, joining the textField values with split. An id not
	 * present ends the chain with "".
	 */
	private static String getName2(List<Map> tempList, String id, String split, String textField) {
		for (Map tmpVo : tempList) {
			if (tmpVo.get("id").equals(id)) {
				StringBuilder name = new StringBuilder(getName2(tempList,StrUtil.toString(tmpVo.get("parentId")), split,textField));
				if (StringUtil.isNotBlank(name)) {
					name.append(split).append(tmpVo.get(textField));
				} else {
					name.append(tmpVo.get(textField));
				}
				return name.toString();
			}
		}
		return "";
	}


	/**
	 * 获取路径名称
	 *
	 * @param typeKey  kinSbjCategory
	 * @param keyString
	 * @param split
	 */
	public static void setPathName3(String typeKey, String keyString, String split, String keyField,List<DictionaryPo> list) {
		// Loads every entry of the type keyed typeKey and appends to list those whose name or key
		// equals keyString.
		DictionaryRepository dictionaryRepository = AppUtil.getBean(DictionaryRepository.class);
		TypeRepository typeRepository = AppUtil.getBean(TypeRepository.class);
		TypePo typePo = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), typeKey);
		List<DictionaryVo> dictionaries = dictionaryRepository.getByTypeId(typePo.getId(), false);
		// With a separator, matched entries also get fullName from the repository: getFullName2
		// when matching by name, getFullName otherwise.
		if (StringUtil.isNotBlank(split)) {

			// With a separator, any keyField other than "name" matches by key.
			if (StringUtil.isNotBlank(keyField) && "name".equals(keyField)) {
				for (DictionaryVo vo : dictionaries) {
					if (keyString.equals(vo.getName())) {
						vo.setFullName(dictionaryRepository.getFullName2(vo.getId(), split));
						list.add(vo);
					}
				}
			} else {
				for (DictionaryVo vo : dictionaries) {
					if (keyString.equals(vo.getKey())) {
						vo.setFullName(dictionaryRepository.getFullName(vo.getId(), split));
						list.add(vo);
					}
				}
			}
		} else {
			if (StringUtil.isNotBlank(keyField) && "name".equals(keyField)) {
				for (DictionaryVo vo : dictionaries) {
					if (keyString.equals(vo.getName())) {
						list.add(vo);
					}
				}
			} else {
				// Without a separator, only a blank keyField or "key" matches by key, and any
				// other value adds nothing to list.
				if (StringUtil.isBlank(keyField) || "key".equals(keyField)) {
					for (DictionaryVo vo : dictionaries) {
						if (keyString.equals(vo.getKey())) {
							list.add(vo);
						}
					}
				}
			}
		}
	}
}
