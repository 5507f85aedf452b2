/*
 * Exercises areas, categories and types of the catalogue module through domain objects, services
 * and repositories. Areas chain to their parent by key, so key changes and deletes are checked to
 * reach the children. Categories are checked for duplicate key and sn, for cascade deletion of
 * their types, and for the system flag that keeps them from being deleted. Types are built through
 * TypeBuilder, and their path, leaf flag and JSON lookups are checked. uid and sn are
 * package-level so DictionaryTest can reuse them for unique keys and serial numbers.
 */
package com.lc.ibps.common.cat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.common.cat.service.IAreaService;
import com.lc.ibps.api.common.cat.service.ITypeService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.cat.domain.Area;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.helper.TypeBuilder;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;
import com.lc.ibps.common.cat.repository.AreaRepository;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class CatTest {

	@Autowired
	private IAreaService areaService;
	@Autowired
	private Area area;
	@Autowired
	private AreaRepository areaRepository;
	@Autowired
	private Category category;
	@Autowired
	private CategoryRepository categoryRepository;
	@Autowired
	private Type type;
	@Autowired
	private TypeRepository typeRepository;
	@Autowired
	private ITypeService typeService;

	static String uid() {
		return "k" + UniqueIdUtil.getId();
	}

	static int sn() {
		// floorMod keeps the result between 0 and 999,999,999 even for a negative hash, for
		// example -5 gives 999,999,995.
		return Math.floorMod(UniqueIdUtil.getId().hashCode(), 1_000_000_000);
	}

	/**
	 * parentId holds the parent's key, not its id.
	 */
	private AreaPo area(String key, String name, String parentKey) {
		AreaPo po = new AreaPo();
		po.setKey(key);
		po.setName(name);
		po.setParentId(parentKey);
		// save is used for both insert and update, as the key-change steps below show.
		area.save(po);
		return po;
	}

	CategoryPo category(String key, String flag) {
		CategoryPo po = new CategoryPo();
		po.setCategoryKey(key);
		po.setName("cat " + key);
		po.setType("1");
		po.setFlag(flag);
		po.setSn(sn());
		category.save(po);
		return po;
	}

	/** a child type built the way the type form does it: TypeBuilder.buildTypeVo then buildType */
	private TypePo type(TypeVo vo, String name) {
		// buildTypeVo has already placed the vo under its parent; this fills the id, name, key and
		// sn that buildType needs, with "u1" as the creator.
		vo.setId(UniqueIdUtil.getId());
		vo.setName(name);
		vo.setTypeKey(uid());
		vo.setSn(1);
		TypePo po = TypeBuilder.buildType(vo, "u1");
		type.create(po);
		return po;
	}

	@Test
	void areasAreLookedUpAndKeepTheirChildrenOnKeyChangeAndDelete() {
		// Three-level chain linked by key: 910000, then 910100, then 910101.
		AreaPo top = area("910000", "省", null);
		AreaPo city = area("910100", "市", "910000");
		AreaPo town = area("910101", "区", "910100");

		assertEquals("市", areaService.getNameByKey("910100"));
		// An unknown key gives an empty string, not null.
		assertEquals("", areaService.getNameByKey("no-such-area"));
		// getByCondition takes numeric key bounds and includes both ends, so 910101 falls outside.
		assertEquals(List.of("910000", "910100"), ((List<?>) areaService.getByCondition(910000, 910100)).stream()
				.map(a -> ((AreaPo) a).getKey()).collect(Collectors.toList()));
		DefaultQueryFilter filter = new DefaultQueryFilter();
		// PARENT_ID_ holds the parent key, so this selects the children of 910000.
		filter.addFilterWithRealValue("PARENT_ID_", "910000", null, QueryOP.EQUAL);
		assertEquals("市", JacksonUtil.getDTOList(areaService.query(filter)).get(0).get("name"));

		// The top's key change must rewrite its children's parentId; the child is found by its own
		// unchanged key.
		top.setKey("920000");
		area.save(top);
		assertEquals("920000", areaRepository.getByAKey("910100").getParentId());

		// Deleting the top also removes the child and the grandchild.
		area.delete(top.getId());
		assertNull(areaRepository.getByAKey("920000"));
		assertNull(areaRepository.getByAKey(city.getKey()));
		assertNull(areaRepository.getByAKey(town.getKey()));
	}

	/** after an area's key changes, a child read by id through the repository has the new key as its parent */
	@Test
	void aKeyChangeReachesTheCachedChildren() {
		AreaPo top = area(uid(), "省", null), city = area(uid(), "市", top.getKey());
		// Reading the child first puts it in the repository cache, so the assertion shows that the
		// key change also reaches that cached copy.
		areaRepository.get(city.getId());
		top.setKey(uid());
		area.save(top);
		assertEquals(top.getKey(), areaRepository.get(city.getId()).getParentId());
	}

	@Test
	void categoriesRefuseDuplicatesAndDeleteWithTheirTypes() {
		CategoryPo cat = category(uid(), "N");
		TypePo parent = type(TypeBuilder.buildTypeVo(cat, null), "父");
		type(TypeBuilder.buildTypeVo(parent, null), "子");

		CategoryPo sameKey = new CategoryPo();
		sameKey.setCategoryKey(cat.getCategoryKey());
		// A new record that reuses the key is refused with ERROR_CAT_ALREADY_EXISTS. Below, a
		// fresh key with a reused sn gets ERROR_CAT_SERIALNUM_ALREADY_EXISTS.
		BaseException key = assertThrows(BaseException.class, () -> category.save(sameKey));
		assertEquals(StateEnum.ERROR_CAT_ALREADY_EXISTS.getCode(), key.getState());
		CategoryPo sameSn = new CategoryPo();
		sameSn.setCategoryKey(uid());
		sameSn.setSn(cat.getSn());
		BaseException sn = assertThrows(BaseException.class, () -> category.save(sameSn));
		assertEquals(StateEnum.ERROR_CAT_SERIALNUM_ALREADY_EXISTS.getCode(), sn.getState());

		// Cascade delete removes the category and both levels of types beneath it.
		category.delCascadeByIds(new String[] {cat.getId()});
		assertNull(categoryRepository.getByCateKey(cat.getCategoryKey()));
		assertTrue(typeRepository.findByCategoryKey(cat.getCategoryKey()).isEmpty());
	}

	@Test
	void typesAreBuiltUnderTheirCategoryAndLookedUp() {
		CategoryPo cat = category(uid(), "N");
		TypePo parent = type(TypeBuilder.buildTypeVo(cat, null), "父");
		TypePo child = type(TypeBuilder.buildTypeVo(parent, null), "子");

		// A path is the chain of ids from the category down, each followed by a dot: cat.parent.
		// then cat.parent.child.
		assertEquals(cat.getId() + "." + parent.getId() + ".", parent.getPath());
		assertEquals(parent.getPath() + child.getId() + ".", child.getPath());
		assertEquals(parent.getId(), child.getParentId());
		assertEquals("u1", child.getCreateBy());
		// A freshly created type without children is a leaf.
		assertEquals("Y", child.getIsLeaf());

		// The JSON root is the category itself, with parentId "-1" and depth 0.
		Map<String, Object> root = JacksonUtil.toMap(typeService.getTypeJsonByCategoryKey(cat.getCategoryKey()));
		assertEquals(cat.getId(), root.get("id"));
		assertEquals("-1", root.get("parentId"));
		assertEquals(0, root.get("depth"));
		// An unknown category key gives null, while an unknown type id below gives "".
		assertNull(typeService.getTypeJsonByCategoryKey(uid()));
		assertEquals("子", typeService.getTypeName(child.getId()));
		assertEquals("", typeService.getTypeName("no-such-type"));
		assertEquals(2, typeService.getByCatKey(cat.getCategoryKey()).size());
		assertEquals(child, typeService.getByCategoryKeyAndTypeKey(cat.getCategoryKey(), child.getTypeKey()));
		List<Map> children = JacksonUtil.getDTOList(typeService.findByCategoryKeyPid(cat.getCategoryKey(), parent.getId()));
		assertEquals(child.getId(), children.get(0).get("id"));
		// A type without children yields the literal JSON "[]".
		assertEquals("[]", typeService.findByCategoryKeyPid(cat.getCategoryKey(), child.getId()));
	}

	@Test
	void systemCategoriesAreNotDeletedAndACategoryMaySaveItsOwnKeyAndSn() {
		// FLAG_Y marks a system category. Saving it again with its own key and sn passes the
		// duplicate checks, and delCascadeByIds leaves it in place.
		CategoryPo system = category(uid(), CategoryPo.FLAG_Y);
		system.setName("renamed");
		category.save(system);
		category.delCascadeByIds(new String[] {system.getId()});
		assertEquals("renamed", categoryRepository.getByCateKey(system.getCategoryKey()).getName());
	}

	@Test
	void deletingATypeTakesItsSubtreeOnly() {
		CategoryPo cat = category(uid(), "N");
		TypePo a = type(TypeBuilder.buildTypeVo(cat, null), "a");
		TypePo a1 = type(TypeBuilder.buildTypeVo(a, null), "a1");
		TypePo b = type(TypeBuilder.buildTypeVo(cat, null), "b");
		type(TypeBuilder.buildTypeVo(a1, null), "a11");

		// Deleting a removes a1 and its child a11 but keeps the sibling b.
		type.delCascadeById(a.getId());
		assertEquals(List.of(b), typeRepository.findByCategoryKey(cat.getCategoryKey()));
		assertNotNull(typeRepository.get(b.getId()));
	}
}
