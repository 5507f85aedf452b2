/*
 * Spring Boot integration tests for PC menu resources, their favourites and role grants. They go
 * through the resources service, query service, domain and repositories, and check the results
 * against rows read back or queried with JdbcTemplate. Each test uses a fresh system id, and users
 * and grants come from OrgAuthData. Favourite tests set the current user in ContextUtil, which
 * clearUser resets after every test. The last test clears the ibps.res cache region and runs the
 * resource cache warm-up against it.
 */
package com.lc.ibps.org.auth;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.bootstrap.ResourceCacheLoadingInitialzation;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;
import com.lc.ibps.org.auth.service.impl.ResourcesQueryService;
import com.lc.ibps.org.auth.service.impl.ResourcesService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

@SpringBootTest
class ResourcesTest {

	@Autowired
	private ResourcesService service;
	@Autowired
	private ResourcesQueryService queryService;
	@Autowired
	private ResourcesRepository repository;
	@Autowired
	private Resources resources;
	@Autowired
	private RoleResourceRepository roleResources;
	@Autowired
	private ResourceCacheLoadingInitialzation warmUp;
	@Autowired
	private JdbcTemplate jdbc;

	@AfterEach
	void clearUser() {
		// The current user is held across calls, so it is cleared to keep it out of the next test.
		ContextUtil.setCurrentUserId(null);
	}

	/** 经服务保存的菜单，读回 */
	private ResourcesPo save(String sys, String parentId, String alias, int sn) {
		// The menu goes to the service as JSON and is read back by system and alias, so the result
		// carries the stored id and path. The lookup relies on the alias being unique within the
		// system.
		service.save(OrgAuthData.menu(new ResourcesPo(), sys, parentId, alias, sn).toJsonString());
		return repository.getBySystemIdAlias(sys, alias);
	}

	private static <P extends ResourcesPo> List<String> ids(List<P> pos) {
		// Ids in list order, for order-sensitive checks.
		return pos.stream().map(ResourcesPo::getId).collect(Collectors.toList());
	}

	private static Set<String> idSet(List<? extends ResourcesPo> pos) {
		// Ids for order-free checks; duplicates collapse.
		return Set.copyOf(ids(pos));
	}

	private List<String> favourites(String userId) {
		// The user's PC favourites in SN_ order.
		return jdbc.queryForList("SELECT RES_ID_ FROM IBPS_AUTH_RES_FAVORITES WHERE CREATE_BY_ = ? ORDER BY SN_", String.class, userId);
	}

	private String favourite(String userId, String resId) {
		// Returns the favourite row id, not the resource id, because the warm-up test keys
		// favourites by row id.
		String id = UniqueIdUtil.getId();
		jdbc.update("INSERT INTO IBPS_AUTH_RES_FAVORITES (ID_, RES_ID_, CREATE_BY_, SN_) VALUES (?, ?, ?, 1)", id, resId, userId);
		return id;
	}

	private static void assertState(StateEnum state, Executable call) {
		// Fails unless the call throws a BaseException whose state equals the enum's code.
		assertEquals(state.getCode(), assertThrows(BaseException.class, call).getState());
	}

	@Test
	void menuTreeIsSavedSortedMovedAndDeleted() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo r = save(sys, "0", "r", 1), a = save(sys, r.getId(), "a", 1), b = save(sys, r.getId(), "b", 2), c = save(sys, a.getId(), "c", 1);
		assertEquals(r.getId() + "." + a.getId() + "." + c.getId(), c.getPath());
		// Alias "a" already exists in this system, so a second "a" is refused even under another
		// parent.
		assertThrows(OrgException.class, () -> save(sys, b.getId(), "a", 9));
		// sn 2 is already taken by b under r, so "d" at sn 2 is refused.
		assertThrows(OrgException.class, () -> save(sys, r.getId(), "d", 2));

		service.saveSort(new String[] { b.getId(), a.getId() });
		assertEquals(List.of(b.getId(), a.getId()), ids(repository.findByParentId(r.getId())));
		// Moving c under b gives it path b's path plus c.
		service.move(c.getId(), sys, b.getId());
		assertEquals(b.getPath() + "." + c.getId(), repository.get(c.getId()).getPath());
		service.updateNode(sys);
		// After updateNode the test expects r, which has children, to be "dir" and the leaf c to
		// be "menu".
		assertEquals("dir", repository.get(r.getId()).getResourceType());
		assertEquals("menu", repository.get(c.getId()).getResourceType());

		// Non-cascading delete: b is gone and its child c is lifted to r.
		service.deleteByIds(new String[] { b.getId() }, false);
		assertNull(repository.get(b.getId()));
		assertEquals(r.getPath() + "." + c.getId(), repository.get(c.getId()).getPath());
		// Cascading delete leaves nothing under r's path.
		service.deleteByIds(new String[] { r.getId() }, true);
		assertEquals(List.of(), repository.findByPath(r.getPath()));
	}

	@Test
	void savingWithASyncSignSpreadsTheMenuFlagToDescendants() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo r = save(sys, "0", "r", 1), a = save(sys, r.getId(), "a", 1), c = save(sys, a.getId(), "c", 1);
		r.setDisplayInMenu("N");
		// Hiding r with sync sign "N" passes the hidden flag down to its grandchild c.
		r.setSyncSign("N");
		service.save(r.toJsonString());
		assertEquals("N", repository.get(c.getId()).getDisplayInMenu());
		// Showing r again with sign "E" does not pass "Y" down, so a stays hidden.
		r.setSyncSign("E");
		r.setDisplayInMenu("Y");
		service.save(r.toJsonString());
		assertEquals("N", repository.get(a.getId()).getDisplayInMenu());
	}

	/** 不在菜单中显示且同步标识为C时，只有直接子菜单上移至其父节点 */
	@Test
	void hidingAMenuWithSyncSignCMovesOnlyItsChildrenUp() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo p = save(sys, "0", "p", 1), r = save(sys, p.getId(), "r", 1), a = save(sys, r.getId(), "a", 1), c = save(sys, a.getId(), "c", 1);
		r.setDisplayInMenu("N");
		r.setSyncSign("C");
		service.save(r.toJsonString());
		// With sign "C" only the direct child a moves up from r to p.
		assertEquals(p.getId(), repository.get(a.getId()).getParentId());
		// c stays under a and keeps its own menu flag.
		assertEquals(a.getId(), repository.get(c.getId()).getParentId());
		assertEquals("Y", repository.get(c.getId()).getDisplayInMenu());
	}

	@Test
	void resourceTreeIsImportedAndExportedAsXml() throws Exception {
		String sys = UniqueIdUtil.getId();
		String xml = StreamUtils.copyToString(new ClassPathResource("org/resources.xml").getInputStream(), StandardCharsets.UTF_8);
		// The file's tree is placed at the system root "0".
		service.importRes(xml, sys, "0", false);
		ResourcesPo root = repository.getBySystemIdAlias(sys, "root"), child = repository.getBySystemIdAlias(sys, "child");
		assertEquals("0", root.getParentId());
		assertEquals(root.getPath() + "." + child.getId(), child.getPath());
		assertEquals(2, repository.getBySystemIdAlias(sys, "twin").getSn());

		String out = queryService.loadXml(sys, "0");
		// With the last flag false the existing row keeps its name.
		service.importRes(out.replace("\"Child\"", "\"Renamed\""), sys, "0", false);
		assertEquals("Child", repository.get(child.getId()).getName());
		service.importRes(out.replace("\"Child\"", "\"Renamed\""), sys, "0", true);
		assertEquals("Renamed", repository.get(child.getId()).getName());
		// Exporting a system with no resources gives an empty string.
		assertEquals("", queryService.loadXml(sys, UniqueIdUtil.getId()));
		String top = save(sys, "0", "top", 2).getId();
		// The root alias is changed so the second import does not collide with the first root in
		// this system.
		service.importRes(xml.replace("\"root\"", "\"root2\""), sys, top, false);
		assertEquals(top, repository.getBySystemIdAlias(sys, "root2").getParentId());
	}

	@Test
	void resourcesAreReadAsJson() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo r = save(sys, "0", "r", 1), a = save(sys, r.getId(), "a", 1);
		String[] user = OrgAuthData.userWithRole(jdbc);
		OrgAuthData.grant(jdbc, user[1], sys, a.getId());
		// A favourite under the user id "-1" marks a as common; r, which has none, reads "N".
		favourite("-1", a.getId());

		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("SYSTEM_ID_", sys, sys, QueryOP.EQUAL);
		assertEquals(Set.of(r.getId(), a.getId()), idSet(JacksonUtil.getDTOList(queryService.query(filter), ResourcesPo.class)));
		assertEquals("Y", ResourcesPo.fromJsonString(queryService.get(a.getId())).getIsCommon());
		assertEquals("N", ResourcesPo.fromJsonString(queryService.get(r.getId())).getIsCommon());
		assertEquals(r.getId(), ResourcesPo.fromJsonString(queryService.getParentResourcesByParentId(sys, r.getId())).getId());
		// The "0" parent yields a root node with alias rootNode rather than a stored row.
		assertEquals("rootNode", ResourcesPo.fromJsonString(queryService.getParentResourcesByParentId(sys, "0")).getAlias());
		assertEquals(a.getId(), ResourcesPo.fromJsonString(queryService.getByUrl(a.getDefaultUrl())).getId());
		// Without the super flag only the granted a's URL comes back, as a JSON array.
		assertEquals("[\"" + a.getDefaultUrl() + "\"]", queryService.findUrlSetByUserId(user[0], false));
		// With the super flag ungranted r's URL is included too.
		assertTrue(queryService.findUrlSetByUserId(user[0], true).contains(r.getDefaultUrl()));
	}

	@Test
	void menusOfAUserFollowTheRolesOrEverythingForASuperUser() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo r = save(sys, "0", "r", 1), a = save(sys, r.getId(), "a", 1), h = save(sys, r.getId(), "h", 2);
		h.setDisplayInMenu("N");
		resources.update(h);
		String[] user = OrgAuthData.userWithRole(jdbc);
		// The user is granted a and the hidden h in sys, and o in sys2. Favourites are a and the
		// ungranted r.
		OrgAuthData.grant(jdbc, user[1], sys, a.getId(), h.getId());
		String sys2 = UniqueIdUtil.getId(), o = save(sys2, "0", "o", 1).getId();
		OrgAuthData.grant(jdbc, user[1], sys2, o);
		favourite(user[0], a.getId());
		favourite(user[0], r.getId());

		// Hidden h is left out unless the fourth argument is "true".
		assertEquals(List.of(a.getId()), ids(repository.getByUserIdSystemId(user[0], false, sys, null)));
		assertEquals(Set.of(a.getId(), h.getId()), idSet(repository.getByUserIdSystemId(user[0], false, sys, "true")));
		// As super the user gets every displayed menu of the system, r and a, but not the hidden
		// h.
		assertEquals(Set.of(r.getId(), a.getId()), idSet(repository.getByUserIdSystemId(user[0], true, sys, null)));
		assertEquals(List.of(), repository.getByUserIdSystemId(UniqueIdUtil.getId(), false, sys, null));
		// Without a system filter grants from both systems come back, a and o, while the hidden h
		// is left out.
		assertEquals(Set.of(a.getId(), o), idSet(repository.findByUserId(user[0], false)));

		Function<List<ResourcesPo>, Map<String, String>> checks = l -> l.stream()
				.collect(Collectors.toMap(ResourcesPo::getId, p -> String.valueOf(p.getChecked())));
		// Only favourite a is checked; r is a favourite but is not listed because it is not
		// granted.
		assertEquals(Map.of(a.getId(), "true", h.getId(), "null", o, "null"), checks.apply(repository.findCheckedByUserId(user[0], false)));
		assertEquals(Map.of(a.getId(), "true", h.getId(), "null"), checks.apply(repository.findCheckedByUserId(user[0], false, sys)));

		Function<Boolean, List<ResourcesPo>> favourites = isSuper -> {
			DefaultQueryFilter filter = new DefaultQueryFilter();
			filter.addParamsFilter("favoritesUserId", user[0]);
			filter.addParamsFilter("isSuper", isSuper);
			return repository.queryByFavorites(filter);
		};
		// A non-super user gets only favourites that are also granted; super gets a and r.
		assertEquals(List.of(a.getId()), ids(favourites.apply(false)));
		assertEquals(Set.of(a.getId(), r.getId()), idSet(favourites.apply(true)));
	}

	@Test
	void favouritesAreSavedSortedAndRemoved() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo a = save(sys, "0", "a", 1), b = save(sys, "0", "b", 2), c = save(sys, "0", "c", 3);
		String[] user = OrgAuthData.userWithRole(jdbc);
		OrgAuthData.grant(jdbc, user[1], sys, a.getId(), b.getId(), c.getId());
		ContextUtil.setCurrentUserId(user[0]);

		resources.saveFavorites(user[0], new String[] { a.getId(), b.getId(), c.getId() });
		// a, b, c; "up" on c gives a, c, b.
		resources.sortFavorites(user[0], "up", new String[] { c.getId() });
		assertEquals(List.of(a.getId(), c.getId(), b.getId()), favourites(user[0]));
		// "down" on a swaps it with b: c, a, b.
		resources.sortFavorites(user[0], "down", new String[] { a.getId() });
		assertEquals(List.of(c.getId(), a.getId(), b.getId()), favourites(user[0]));
		// "first" on b: b, c, a.
		resources.sortFavorites(user[0], "first", new String[] { b.getId() });
		assertEquals(List.of(b.getId(), c.getId(), a.getId()), favourites(user[0]));
		// "last" on b: c, a, b.
		resources.sortFavorites(user[0], "last", new String[] { b.getId() });
		assertEquals(List.of(c.getId(), a.getId(), b.getId()), favourites(user[0]));
		resources.removeFavorites(user[0], new String[] { a.getId() });
		assertEquals(List.of(c.getId(), b.getId()), favourites(user[0]));
	}

	@Test
	void favouritesRefuseMenusWithoutGrantTwiceOrOutOfRange() {
		String sys = UniqueIdUtil.getId();
		ResourcesPo a = save(sys, "0", "a", 1), d = save(sys, "0", "d", 2);
		String[] user = OrgAuthData.userWithRole(jdbc);
		OrgAuthData.grant(jdbc, user[1], sys, a.getId());
		ContextUtil.setCurrentUserId(user[0]);
		String[] mine = { a.getId() }, other = { d.getId() };

		// d is not granted, so it can be neither saved nor removed as a favourite.
		assertState(StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_SET_COMMON_MENUS, () -> resources.saveFavorites(user[0], other));
		assertState(StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_CANCEL_COMMON_MENUS, () -> resources.removeFavorites(user[0], other));
		resources.saveFavorites(user[0], mine);
		assertState(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE, () -> resources.saveFavorites(user[0], mine));
		// The user has only one favourite, so it cannot be moved.
		assertState(StateEnum.ERROR_SYSTEM_ALREADY_ONE_CANNOT_MOVE, () -> resources.sortFavorites(user[0], "up", mine));
		assertState(StateEnum.ERROR_SYSTEM_SORT_TYPE_NOT_SUPPORTED, () -> resources.sortFavorites(user[0], "aside", mine));
	}

	@Test
	void roleGrantsMarkTheResourcesOfARole() {
		// The role id has no role row, since only grant rows are read here.
		String sys = UniqueIdUtil.getId(), role = UniqueIdUtil.getId(), app = UniqueIdUtil.getId();
		ResourcesPo r = save(sys, "0", "r", 1), a = save(sys, r.getId(), "a", 1), b = save(sys, r.getId(), "b", 2);
		// A bare app resource row in the same system, granted below with its own id as the system
		// id.
		jdbc.update("INSERT INTO IBPS_APP_RES (ID_, SYSTEM_ID_) VALUES (?, ?)", app, sys);
		OrgAuthData.grant(jdbc, role, sys, a.getId());
		OrgAuthData.grant(jdbc, role, app, app);

		Function<List<ResourcesPo>, Map<String, String>> checks = l -> l.stream()
				.collect(Collectors.toMap(ResourcesPo::getId, ResourcesPo::getChecked));
		assertEquals(Map.of(r.getId(), "false", a.getId(), "true", b.getId(), "false"), checks.apply(roleResources.getRoleResTreeChecked(role, sys)));
		assertEquals(Map.of(a.getId(), "true", b.getId(), "false"), checks.apply(roleResources.getRoleResDataChecked(role, sys, r.getId())));
		assertArrayEquals(new String[] { a.getId() }, roleResources.getResourceIds(role, sys));

		Function<List<RoleResourcePo>, Set<String>> resIds = l -> l.stream().map(RoleResourcePo::getResId).collect(Collectors.toSet());
		List<String> roles = List.of(role);
		// The unfiltered lookup mixes PC and app grants, while the Pc and App variants each return
		// only their own kind.
		assertEquals(Set.of(a.getId(), app), resIds.apply(roleResources.findByRoleIds(roles)));
		assertEquals(Set.of(a.getId()), resIds.apply(roleResources.findByPcResRoleIds(roles)));
		assertEquals(Set.of(a.getId()), resIds.apply(roleResources.findResIdsByPcResRoleIds(roles)));
		assertEquals(Set.of(app), resIds.apply(roleResources.findByAppResRoleIds(roles)));
		assertEquals(Set.of(app), resIds.apply(roleResources.findResIdsByAppResRoleIds(roles)));
		// Reverse lookup from a PC resource id gives the granting role.
		assertEquals(role, roleResources.findByPcResIds(List.of(a.getId())).get(0).getRoleId());
	}

	@Test
	void warmUpPutsEveryResourceRowIntoTheResourceRegion() {
		String id = UniqueIdUtil.getId();
		// One id is used for the subsystem, PC resource, app resource and app favourite rows. The
		// PC favourite gets its own row id.
		jdbc.update("INSERT INTO IBPS_AUTH_SUBSYSTEM (ID_, ALIAS_) VALUES (?, ?)", id, id);
		jdbc.update("INSERT INTO IBPS_AUTH_RES (ID_, SYSTEM_ID_) VALUES (?, ?)", id, id);
		jdbc.update("INSERT INTO IBPS_APP_RES (ID_, SYSTEM_ID_) VALUES (?, ?)", id, id);
		String fav = favourite(id, id);
		jdbc.update("INSERT INTO IBPS_APP_RES_FAVORITES (ID_, RES_ID_, CREATE_BY_, SN_) VALUES (?, ?, ?, 1)", id, id, id);
		// The region is cleared first so that every key found afterwards was put there by the
		// warm-up.
		J2CacheUtil.getChannel().clear("ibps.res");

		warmUp.initialize();
		Set<String> keys = Set.copyOf(J2CacheUtil.getChannel().keys("ibps.res"));
		for (String type : List.of("SubSystemPo", "ResourcesPo", "AppresPo", "AppResFavoritesPo")) {
			// Keys are the entity's simple class name, a colon and the row id.
			assertTrue(keys.contains(type + ":" + id), type);
		}
		// The PC favourite is keyed by its favourite row id, not by the resource id.
		assertTrue(keys.contains("ResourcesFavoritesPo:" + fav));
	}
}
