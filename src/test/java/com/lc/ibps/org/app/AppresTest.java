/*
 * Spring Boot integration tests for app resources and their favourites. They cover the resource
 * tree (save, sort, move, delete), XML import and export, menu queries, role trees, favourite
 * ordering and the role resource cache. Each test works in a fresh system id, so its rows do not
 * mix with those of other tests. Users, roles and grants come from OrgAuthData as direct inserts.
 * Tests that read per-user data set the current user in ContextUtil, and clearUser resets it after
 * every test.
 */
package com.lc.ibps.org.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.app.domain.AppResFavorites;
import com.lc.ibps.org.app.domain.Appres;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.OrgAuthData;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

@SpringBootTest
class AppresTest {

	@Autowired
	private Appres appres;
	@Autowired
	private AppresRepository repository;
	@Autowired
	private AppResFavorites favorites;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private ConfigurableEnvironment environment;

	@AfterEach
	void clearUser() {
		// ContextUtil holds the current user and super flag across calls, so both are reset to
		// keep one test's user out of the next.
		ContextUtil.setCurrentUserId(null);
		ContextUtil.setSuper(false);
	}

	private AppresPo create(String sys, String parentId, String alias, int sn) {
		// The menu is filled through OrgAuthData and saved through the Appres domain. It is then
		// read back so the returned po carries fields computed on save, such as the path.
		AppresPo po = OrgAuthData.menu(new AppresPo(), sys, parentId, alias, sn);
		appres.create(po);
		return repository.get(po.getId());
	}

	private static Map<String, String> checks(List<AppresPo> pos) {
		// String.valueOf turns an unset flag into the text "null", so maps can hold it. toMap
		// throws if an id appears twice.
		return pos.stream().collect(Collectors.toMap(ResourcesPo::getId, p -> String.valueOf(p.getChecked())));
	}

	private List<String> favourites(String userId) {
		// The user's favourite resource ids in SN_ order.
		return jdbc.queryForList("SELECT RES_ID_ FROM IBPS_APP_RES_FAVORITES WHERE CREATE_BY_ = ? ORDER BY SN_", String.class, userId);
	}

	@Test
	void appResourcesAreSavedSortedMovedAndDeleted() {
		String sys = UniqueIdUtil.getId();
		AppresPo r = create(sys, "0", "r", 1), a = create(sys, r.getId(), "a", 1), b = create(sys, r.getId(), "b", 2),
				c = create(sys, a.getId(), "c", 1), d = create(sys, c.getId(), "d", 1);
		// The path joins the ids from the top node down with dots. The "0" parent of r is not part
		// of it.
		assertEquals(String.join(".", r.getId(), a.getId(), c.getId(), d.getId()), d.getPath());
		b.setName("B");
		appres.update(b);
		assertEquals("B", repository.get(b.getId()).getName());
		// The ids are given in their new order; afterwards b is listed before a under r.
		appres.saveSort(new String[] { b.getId(), a.getId() });
		assertEquals(List.of(b.getId(), a.getId()), repository.findBySystemIdAndParentId(sys, r.getId()).stream().map(ResourcesPo::getId).collect(Collectors.toList()));

		// Moves c under r. With b and a already there, the test expects c at sn 3, and d's path
		// drops a.
		appres.move(r.getId(), c);
		assertEquals(3, repository.get(c.getId()).getSn());
		assertEquals(String.join(".", r.getId(), c.getId(), d.getId()), repository.get(d.getId()).getPath());
		// With false only c goes: d is kept and lifted to r, with path r's path plus d.
		appres.deleteById(c.getId(), false);
		assertEquals(List.of(r.getId(), r.getPath() + "." + d.getId()), List.of(repository.get(d.getId()).getParentId(), repository.get(d.getId()).getPath()));
		// With true r's descendants go too, so d is gone and nothing remains under r's path.
		appres.deleteById(r.getId(), true);
		assertNull(repository.get(d.getId()));
		assertEquals(List.of(), repository.findByPath(r.getId()));
	}

	@Test
	void appResourceTreeIsImportedAndExportedAsXml() throws Exception {
		String sys = UniqueIdUtil.getId(), top = create(sys, "0", "top", 1).getId();
		String xml = StreamUtils.copyToString(new ClassPathResource("org/appres.xml").getInputStream(), StandardCharsets.UTF_8);
		// The tree in org/appres.xml is placed under top, not at the system root.
		appres.importRes(xml, sys, top, false);
		AppresPo root = repository.findBySystemIdAlias(sys, "root"), child = repository.findBySystemIdAlias(sys, "child");
		assertEquals(List.of(top, top + "." + root.getId()), List.of(root.getParentId(), root.getPath()));
		assertEquals(root.getPath() + "." + child.getId(), child.getPath());
		// The test expects the twin entry from the file at sn 2.
		assertEquals(2, repository.findBySystemIdAlias(sys, "twin").getSn());

		// The whole system tree is exported from "0", Child is renamed in the text and the result
		// is imported again. With the last flag true the existing child row takes the new name.
		appres.importRes(repository.loadXml(sys, "0").replace("\"Child\"", "\"Renamed\""), sys, "0", true);
		assertEquals("Renamed", repository.get(child.getId()).getName());
	}

	@Test
	void menuDataAndRoleTreesFollowTheRoles() {
		String sys = UniqueIdUtil.getId();
		AppresPo r = create(sys, "0", "r", 1), a = create(sys, r.getId(), "a", 1), b = create(sys, r.getId(), "b", 2);
		String[] user = OrgAuthData.userWithRole(jdbc);
		OrgAuthData.grant(jdbc, user[1], sys, a.getId(), b.getId());
		ContextUtil.setCurrentUserId(user[0]);
		// The user is granted a and b but not r. Menu data lists both plus a "0" root entry, none
		// of them checked yet.
		assertEquals(Map.of(a.getId(), "null", b.getId(), "null", "0", "null"), checks(repository.findMenuData(user[0], "Y")));
		// A favourite row for a, written directly.
		jdbc.update("INSERT INTO IBPS_APP_RES_FAVORITES (ID_, RES_ID_, CREATE_BY_, SN_) VALUES (?, ?, ?, 1)", UniqueIdUtil.getId(), a.getId(), user[0]);

		// The checked list marks favourite a as "true" and leaves b unset.
		assertEquals(Map.of(a.getId(), "true", b.getId(), "null"), checks(repository.findCheckedByUserId(user[0], false)));
		assertEquals(Set.of(a.getId(), b.getId()), checks(repository.findByUserId(user[0], false)).keySet());
		// The no-argument form, run with the context user set, gives the same entries without
		// marking favourites.
		assertEquals(Map.of(a.getId(), "null", b.getId(), "null", "0", "null"), checks(repository.findMenuData()));
		assertEquals(Map.of(a.getId(), "true", b.getId(), "null", "0", "null"), checks(repository.findMenuData(user[0], "Y")));

		// In the role tree the ungranted parent r is "false" and the granted a and b are "true".
		assertEquals(Map.of(r.getId(), "false", a.getId(), "true", b.getId(), "true"), checks(repository.findRoleResTreeChecked(user[1], sys)));
		// Only r's children are returned, both granted.
		assertEquals(Map.of(a.getId(), "true", b.getId(), "true"), checks(repository.findRoleResDataChecked(user[1], sys, r.getId())));
		assertEquals(Set.of(a.getId(), b.getId()), checks(repository.findRoleResTreeList(user[1], sys)).keySet());
	}

	@Test
	void appFavouritesAreSavedSortedAndRemovedWithinTheGrants() {
		String sys = UniqueIdUtil.getId();
		AppresPo a = create(sys, "0", "a", 1), b = create(sys, "0", "b", 2), c = create(sys, "0", "c", 3), d = create(sys, "0", "d", 4);
		String[] user = OrgAuthData.userWithRole(jdbc);
		OrgAuthData.grant(jdbc, user[1], sys, a.getId(), b.getId(), c.getId());
		ContextUtil.setCurrentUserId(user[0]);

		// d is not granted to the user's role, so saving it as a favourite is refused with this
		// state.
		BaseException refused = assertThrows(BaseException.class, () -> favorites.saveFavorites(user[0], new String[] { d.getId() }));
		assertEquals(StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_SET_COMMON_MENUS.getCode(), refused.getState());
		favorites.saveFavorites(user[0], new String[] { a.getId(), b.getId(), c.getId() });
		// Order a, b, c; "up" on c gives a, c, b, then "first" on b gives b, a, c.
		favorites.sortFavorites(user[0], "up", new String[] { c.getId() });
		favorites.sortFavorites(user[0], "first", new String[] { b.getId() });
		assertEquals(List.of(b.getId(), a.getId(), c.getId()), favourites(user[0]));
		// Removing a leaves b, c in order.
		favorites.removeFavorites(user[0], new String[] { a.getId() });
		assertEquals(List.of(b.getId(), c.getId()), favourites(user[0]));
	}

	@Test
	void withTheRoleCacheOnMenuDataIsKeptPerUserAndFavouriteSign() {
		String sys = UniqueIdUtil.getId(), a = create(sys, "0", "a", 1).getId();
		String[] user = OrgAuthData.userWithRole(jdbc);
		OrgAuthData.grant(jdbc, user[1], sys, a);
		jdbc.update("INSERT INTO IBPS_APP_RES_FAVORITES (ID_, RES_ID_, CREATE_BY_, SN_) VALUES (?, ?, ?, 1)", UniqueIdUtil.getId(), a, user[0]);
		ContextUtil.setCurrentUserId(user[0]);
		// Added first so it overrides every other source and switches the role resource cache on.
		// The finally block removes it so later tests run without the cache.
		environment.getPropertySources().addFirst(new MapPropertySource("roleCache", Map.of("com.lc.context.role.resources.enabled", "true")));
		try {
			assertEquals("null", checks(repository.findMenuData()).get(a));
			// With the favourite sign "Y", a comes back checked for this user.
			assertEquals("true", checks(repository.findMenuData(user[0], "Y")).get(a));
			// The role's grant rows are deleted behind the domain's back.
			jdbc.update("DELETE FROM IBPS_AUTH_ROLE_RES WHERE ROLE_ID_ = ?", user[1]);
			// A missing key would give Java null rather than the text "null", so a is still listed
			// after its grant is gone.
			assertEquals("null", checks(repository.findMenuData()).get(a));
		} finally {
			environment.getPropertySources().remove("roleCache");
		}
	}
}
