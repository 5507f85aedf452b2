/*
 * Covers dictionaries, whose items belong to a dictionary type and form a tree through parentId;
 * top-level items point at the type id itself. Tests check label and JSON lookups by type key and
 * item key, key uniqueness within a type, and cascading deletes. They also cover XML import with
 * and without cover, tree and label building in DictionaryBuilder, warm-up of the category cache
 * region, and the per-type item lists the repository caches across writes. Types are created
 * directly rather than through TypeBuilder, and CatTest supplies the unique keys and sn values.
 */
package com.lc.ibps.common.cat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.common.cat.service.IDictionaryService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.bootstrap.CategoryCacheLoadingInitialzation;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.helper.DictionaryBuilder;
import com.lc.ibps.common.cat.helper.TypeBuilder;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;
import com.lc.ibps.common.vo.DictionaryTransfer2LabelVo;
import com.lc.ibps.common.vo.DictionaryTransferVo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class DictionaryTest {

	/**
	 * J2Cache region that the warm-up fills, with keys of the form class name, colon, id.
	 */
	private static final String REGION = "ibps.category";

	@Autowired
	private IDictionaryService dictionaryService;
	@Autowired
	private Dictionary dictionary;
	@Autowired
	private DictionaryRepository dictionaryRepository;
	@Autowired
	private Type type;
	@Autowired
	private TypeRepository typeRepository;
	@Autowired
	private Category category;
	@Autowired
	private CategoryCacheLoadingInitialzation cacheLoading;

	/**
	 * Creates a type under the given category key with struType "1". As the first test shows,
	 * findByType only returns items when that category is the dictionary category.
	 */
	private TypePo dictType(String categoryKey) {
		TypePo po = new TypePo();
		po.setTypeKey(CatTest.uid());
		po.setName("字典 " + po.getTypeKey());
		po.setCategoryKey(categoryKey);
		po.setStruType("1");
		type.create(po);
		return po;
	}

	/**
	 * A top-level item has the type id as its parentId; sn orders siblings.
	 */
	private DictionaryPo item(String typeId, String parentId, String key, String name, int sn) {
		DictionaryPo po = new DictionaryPo();
		po.setTypeId(typeId);
		po.setParentId(parentId);
		po.setKey(key);
		po.setName(name);
		po.setSn(sn);
		dictionary.create(po);
		return po;
	}

	/**
	 * A category with only a unique key and sn, used as an import parent or as a warm-up entry.
	 */
	private CategoryPo category() {
		CategoryPo po = new CategoryPo();
		po.setCategoryKey(CatTest.uid());
		po.setSn(CatTest.sn());
		category.save(po);
		return po;
	}

	/**
	 * Wraps inline XML as a UTF-8 stream for importDict.
	 */
	private static InputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private static List<String> keys(List<? extends DictionaryPo> list) {
		return list.stream().map(DictionaryPo::getKey).collect(Collectors.toList());
	}

	@Test
	void dictionaryLookUpsGoByTypeKeyAndItemKey() {
		TypePo sex = dictType(CategoryConstants.CAT_DIC.key());
		String male = CatTest.uid();
		// Both items are top level, so their parentId is the type id.
		item(sex.getId(), sex.getId(), male, "男", 1);
		item(sex.getId(), sex.getId(), CatTest.uid(), "女", 2);

		assertEquals("男", dictionaryService.getLabelByKey(sex.getTypeKey(), male));
		// An unknown item key gives a null label rather than an empty string.
		assertNull(dictionaryService.getLabelByKey(sex.getTypeKey(), "no-such-key"));
		assertEquals("男", JacksonUtil.toMap(dictionaryService.getDictionaryJsonByKey(male)).get("name"));
		assertNull(dictionaryService.getDictionaryJsonByKey("no-such-key"));
		// Items come back ordered by sn: 男 (1) before 女 (2).
		assertEquals(List.of("男", "女"), dictionaryService.findByType(sex.getTypeKey()).stream()
				.map(d -> ((DictionaryPo) d).getName()).collect(Collectors.toList()));

		TypePo notDic = dictType(CategoryConstants.CAT_DESKTOP.key());
		item(notDic.getId(), notDic.getId(), CatTest.uid(), "x", 1);
		// The desktop category is not a dictionary category, so findByType returns null even
		// though the type has an item.
		assertNull(dictionaryService.findByType(notDic.getTypeKey()));
	}

	@Test
	void itemsAreUniquePerTypeAndDeleteWithTheirChildren() {
		TypePo t = dictType(CategoryConstants.CAT_DIC.key());
		DictionaryPo a = item(t.getId(), t.getId(), "a", "A", 1);
		DictionaryPo a1 = item(t.getId(), a.getId(), "a1", "A1", 1);
		item(t.getId(), a1.getId(), "a11", "A11", 1);
		DictionaryPo b = item(t.getId(), t.getId(), "b", "B", 2);
		item(t.getId(), b.getId(), "b1", "B1", 1);

		// A repeated key within one type is refused with ERROR_UNIQUE_PROPERTY_EXISTS; the same
		// key under another type is accepted.
		BaseException duplicate = assertThrows(BaseException.class, () -> item(t.getId(), t.getId(), "a", "again", 3));
		assertEquals(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(), duplicate.getState());
		TypePo other = dictType(CategoryConstants.CAT_DIC.key());
		item(other.getId(), other.getId(), "a", "A elsewhere", 1);

		// Deleting a also removes a1 and a11, leaving b and its child b1 in that order.
		dictionary.delCascadeById(a.getId());
		assertEquals(List.of("b", "b1"), keys(dictionaryRepository.findByTypeId(t.getId())));
		// delByTypeId clears every item of t and leaves the other type's item with the same key
		// alone.
		dictionary.delByTypeId(t.getId());
		assertTrue(dictionaryRepository.findByTypeId(t.getId()).isEmpty());
		assertEquals(List.of("a"), keys(dictionaryRepository.findByTypeId(other.getId())));
	}

	@Test
	void importCreatesTypesAndItemsAndCoverUpdatesThem() throws Exception {
		CategoryPo parent = category();
		// The last argument false keeps items that already exist; true, used further down,
		// overwrites them.
		dictionary.importDict(getClass().getResourceAsStream("/cat/dict-import.xml"), parent.getId(), false);

		// Imported types are filed under the dictionary category whatever the parent, and are
		// found by the type keys in the resource.
		TypePo color = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), "impColor");
		TypePo shade = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), "impShade");
		// A type directly under the category gets depth 2 and path category.type.; the nested type
		// gets depth 3 and its parent's path extended by its own id.
		assertEquals(parent.getId() + "." + color.getId() + ".", color.getPath());
		assertEquals(2, color.getDepth());
		assertEquals("N", color.getIsLeaf());
		assertEquals("0", color.getOwnerId());
		assertEquals(color.getId(), shade.getParentId());
		assertEquals(color.getPath() + shade.getId() + ".", shade.getPath());
		assertEquals(3, shade.getDepth());
		assertEquals("nobody", shade.getOwnerId());
		List<DictionaryVo> colors = dictionaryRepository.findByTypeId(color.getId());
		// Items keep document order, and darkRed is nested under red.
		assertEquals(List.of("red", "darkRed", "blue"), keys(colors));
		assertEquals(colors.get(0).getId(), colors.get(1).getParentId());
		assertEquals(List.of("light"), keys(dictionaryRepository.findByTypeId(shade.getId())));

		DictionaryPo red = dictionaryRepository.getByTypeIdKey(color.getId(), "red");
		// A local rename survives a plain re-import but is overwritten by a cover import. Cover
		// adds no duplicates, so the type still has three items.
		red.setName("changed");
		dictionary.update(red);
		dictionary.importDict(getClass().getResourceAsStream("/cat/dict-import.xml"), parent.getId(), false);
		assertEquals("changed", dictionaryRepository.getByTypeIdKey(color.getId(), "red").getName());
		dictionary.importDict(getClass().getResourceAsStream("/cat/dict-import.xml"), parent.getId(), true);
		assertEquals("红", dictionaryRepository.getByTypeIdKey(color.getId(), "red").getName());
		assertEquals(3, dictionaryRepository.findByTypeId(color.getId()).size());
	}

	@Test
	void treesAndLabelsFollowTheItemsParentsAndOrder() {
		TypePo t = dictType(CategoryConstants.CAT_DIC.key());
		DictionaryPo a = item(t.getId(), t.getId(), "a", "A", 2);
		DictionaryPo a1 = item(t.getId(), a.getId(), "a1", "A1", 1);
		DictionaryPo b = item(t.getId(), t.getId(), "b", "B", 1);

		// buildRoot turns the type itself into a tree root with parentId "0".
		DictionaryVo root = DictionaryBuilder.buildRoot(t);
		assertEquals(t.getId(), root.getId());
		assertEquals("0", root.getParentId());
		// Only a1 and b are passed in, yet a also appears, so missing ancestors are added.
		// Siblings follow sn: b (1) before a (2), and a1 comes after its parent. Levels are 0, 0,
		// 1, and only a is not a leaf.
		List<DictionaryVo> tree = DictionaryBuilder.buildTree(List.of(a1, b), t.getId());
		assertEquals(List.of("b", "a", "a1"), keys(tree));
		assertEquals(List.of(0, 0, 1), tree.stream().map(DictionaryVo::getLevel).collect(Collectors.toList()));
		assertEquals(List.of(true, false, true), tree.stream().map(DictionaryVo::isLeaf).collect(Collectors.toList()));
		// Walks from a1 up through its parents in the given list and joins the names from the top
		// with the separator, giving A/A1.
		assertEquals("A/A1", DictionaryBuilder.getTreeName(a1.getId(), "/", List.of(a, a1, b)));

		DictionaryTransferVo path = new DictionaryTransferVo();
		path.setDictionaryKey(t.getTypeKey());
		path.setDictionaryValue("a1");
		// Mode "path" with split "/" sets the full path name; the entry without a mode gets the
		// plain name.
		path.setDisplayMode("path");
		path.setDisplaySplit("/");
		DictionaryTransferVo plain = new DictionaryTransferVo();
		plain.setDictionaryKey(t.getTypeKey());
		plain.setDictionaryValue("a1");
		DictionaryBuilder.setPathName(List.of(path, plain));
		assertEquals("A/A1", path.getDictionaryName());
		assertEquals("A1", plain.getDictionaryName());

		DictionaryTransfer2LabelVo labels = new DictionaryTransfer2LabelVo();
		// Options map a spec "typeKey:mode:split" to comma-separated key lists, whose values
		// setPathName fills in place, so the map must be mutable. Here each key becomes its path
		// joined by "-", and the results are joined by a comma: a1,b gives A-A1,B.
		Map<String, String> values = new HashMap<>(Map.of("a1,b", ""));
		labels.setOptions(Map.of(t.getTypeKey() + ":path:-", values));
		DictionaryBuilder.setPathName(labels);
		assertEquals("A-A1,B", values.get("a1,b"));
		Map<String, String> plainValues = new HashMap<>(Map.of("a1,b", ""));
		// With empty mode and split, plain names are joined instead.
		labels.setOptions(Map.of(t.getTypeKey() + "::", plainValues));
		DictionaryBuilder.setPathName(labels);
		assertEquals("A1,B", plainValues.get("a1,b"));
		Map<String, String> names = new HashMap<>(Map.of("A1", ""));
		// setPathName2 goes the other way: the spec typeKey:name:key:: maps the name A1 back to
		// its key a1.
		labels.setOptions(Map.of(t.getTypeKey() + ":name:key::", names));
		DictionaryBuilder.setPathName2(labels);
		assertEquals("a1", names.get("A1"));

		List<DictionaryPo> byName = new ArrayList<>();
		// setPathName3 matches on the named field and adds a DictionaryVo whose fullName joins the
		// other field along the path with ".". Matching name A1 gives a.a1; matching key a1 gives
		// A.A1.
		DictionaryBuilder.setPathName3(t.getTypeKey(), "A1", ".", "name", byName);
		assertEquals("a.a1", ((DictionaryVo) byName.get(0)).getFullName());
		List<DictionaryPo> byKey = new ArrayList<>();
		DictionaryBuilder.setPathName3(t.getTypeKey(), "a1", ".", "key", byKey);
		assertEquals("A.A1", ((DictionaryVo) byKey.get(0)).getFullName());

		// The dictionary cache is disabled in this context. createPkString and the Caffeine cache
		// still work, and repeated calls return the same cache instance, which still holds earlier
		// entries.
		assertFalse(DictionaryBuilder.isDictionaryCacheEnabled());
		assertEquals("dictionary." + t.getId(), DictionaryBuilder.createPkString(t.getId()));
		DictionaryBuilder.getOrCreateCaffeineCache().put("k", "v");
		assertSame(DictionaryBuilder.getOrCreateCaffeineCache(), DictionaryBuilder.getOrCreateCaffeineCache());
		assertEquals("v", DictionaryBuilder.getOrCreateCaffeineCache().getIfPresent("k"));
	}

	@Test
	void cacheWarmUpLoadsCategoriesTypesAndDictionaries() {
		CategoryPo cat = category();
		TypePo t = dictType(CategoryConstants.CAT_DIC.key());
		DictionaryPo d = item(t.getId(), t.getId(), CatTest.uid(), "d", 1);

		// initialize loads categories, types and items into the region, so records created just
		// before are found under their class-name keys.
		cacheLoading.initialize();
		assertNotNull(J2CacheUtil.getChannel().get(REGION, "CategoryPo:" + cat.getId()).getValue());
		assertNotNull(J2CacheUtil.getChannel().get(REGION, "TypePo:" + t.getId()).getValue());
		assertNotNull(J2CacheUtil.getChannel().get(REGION, "DictionaryPo:" + d.getId()).getValue());
	}

	@Test
	void cachedTypeListsFollowWritesIncludingMovesBetweenTypes() {
		TypePo from = dictType(CategoryConstants.CAT_DIC.key());
		TypePo to = dictType(CategoryConstants.CAT_DIC.key());
		DictionaryPo x = item(from.getId(), from.getId(), "x", "X", 1);
		// false leaves the type root out of the list; a type without items gives an empty list.
		assertEquals(List.of("x"), keys(dictionaryRepository.getByTypeId(from.getId(), false)));
		assertTrue(dictionaryRepository.getByTypeId(to.getId(), false).isEmpty());

		// Changing an item returned by one call must not show up in the next call's result.
		dictionaryRepository.getByTypeId(from.getId(), false).get(0).setName("mutated by a caller");
		assertEquals("X", dictionaryRepository.getByTypeId(from.getId(), false).get(0).getName());
		// With true the type itself heads the list, keyed by its type key.
		List<DictionaryVo> withRoot = dictionaryRepository.getByTypeId(from.getId(), true);
		assertEquals(List.of(from.getTypeKey(), "x"), keys(withRoot));

		x.setTypeId(to.getId());
		x.setParentId(to.getId());
		// Moving x to another type must drop it from the old type's list and add it to the new
		// one's. The create and delete below must refresh the target list as well.
		dictionary.update(x);
		assertTrue(dictionaryRepository.getByTypeId(from.getId(), false).isEmpty());
		assertEquals(List.of("x"), keys(dictionaryRepository.getByTypeId(to.getId(), false)));
		item(to.getId(), to.getId(), "y", "Y", 2);
		assertEquals(List.of("x", "y"), keys(dictionaryRepository.getByTypeId(to.getId(), false)));
		dictionary.delete(x.getId());
		assertEquals(List.of("y"), keys(dictionaryRepository.getByTypeId(to.getId(), false)));
	}

	@Test
	void importRefusesAParentThatIsNoCategoryNorATypeOfTheSameCategory() throws Exception {
		CategoryPo cat = category();
		TypeVo vo = TypeBuilder.buildTypeVo(cat, null);
		vo.setId(UniqueIdUtil.getId());
		vo.setTypeKey(CatTest.uid());
		TypePo built = TypeBuilder.buildType(vo, "u1");
		built.setCategoryKey(CategoryConstants.CAT_DIC.key());
		// A type whose category key was switched to the dictionary category, used as the import
		// parent.
		type.create(built);
		String key = CatTest.uid();
		// The XML root names the type key, category and name. The imported type's path extends its
		// parent type's path.
		dictionary.importDict(xml("<typeDict typeKey='" + key + "' categoryKey='DIC_TYPE' name='n'/>"), built.getId(), false);
		TypePo imported = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), key);
		assertEquals(built.getPath() + imported.getId() + ".", imported.getPath());

		TypePo desktop = dictType(CategoryConstants.CAT_DESKTOP.key());
		// A type of the desktop category and an id that exists nowhere are both refused with
		// ERROR_SYSTEM_SELECT_PARENT_NODE.
		for (String pid : new String[] {desktop.getId(), "no-such-parent"}) {
			BaseException refused = assertThrows(BaseException.class, () -> dictionary.importDict(
					xml("<typeDict typeKey='" + CatTest.uid() + "' categoryKey='DIC_TYPE' name='n'/>"), pid, false));
			assertEquals(StateEnum.ERROR_SYSTEM_SELECT_PARENT_NODE.getCode(), refused.getState());
		}
	}
}
