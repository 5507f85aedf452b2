/*
 * Spring Boot integration tests of the subsystem write service, the JSON query service and the
 * role-to-system repository, all run against one shared database. The save helper stores a
 * subsystem through the service under a fresh unique alias and reads it back by that alias, so
 * each test works on its own rows. The link helper writes role-system rows directly with JDBC. The
 * tests check several things: the dotted paths built from ancestor ids, that moving a subsystem
 * rewrites its descendants' paths, deletion with and without children, JSON reads, and which
 * subsystems a user gets through roles. The ids helper turns JSON lists into id sets, so row order
 * never matters.
 */
package com.lc.ibps.org.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.auth.service.impl.SubSysQueryServiceImpl;
import com.lc.ibps.org.auth.service.impl.SubSysService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class SubSystemTest {

	@Autowired
	private SubSysService service;
	@Autowired
	private SubSysQueryServiceImpl queryService;
	@Autowired
	private SubSystemRepository repository;
	@Autowired
	private RoleSystemRepository roleSystems;
	@Autowired
	private JdbcTemplate jdbc;

	/** 经服务保存的子系统（别名唯一），读回 */
	private SubSystemPo save(String parentId) {
		// A unique alias keeps the lookup by alias at the end of this helper unambiguous, even
		// though tests share one database.
		String alias = UniqueIdUtil.getId();
		SubSystemPo po = new SubSystemPo();
		po.setAlias(alias);
		po.setName("n" + alias);
		po.setParentId(parentId);
		// The service takes JSON and reports success as a boolean, so a failed save stops here
		// instead of surfacing later as a null row.
		assertTrue(service.save(po.toJsonString()));
		// The object is read back so that it carries the id and path the service generated, not
		// just the fields set above.
		return repository.getByAlias(alias);
	}

	private void link(String roleId, String systemId) {
		// Neither role nor system is checked here; the test below links role ids that exist in no
		// other table.
		jdbc.update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES (?, ?, ?)", UniqueIdUtil.getId(), roleId, systemId);
	}

	private static Set<String> ids(String json) {
		// Collecting into a set ignores both the order and any duplicates in the JSON list.
		return JacksonUtil.getDTOList(json, SubSystemPo.class).stream().map(SubSystemPo::getId).collect(Collectors.toSet());
	}

	@Test
	void subsystemsAreSavedAndDeletedWithOrWithoutTheirChildren() {
		// This builds a chain top, then sub, then leaf, plus a second root named other.
		SubSystemPo top = save(null), sub = save(top.getId()), leaf = save(sub.getId()), other = save(null);
		// A path is the ancestor ids joined by dots and ending in the row's own id, for example
		// top.sub.leaf.
		assertEquals(top.getId() + "." + sub.getId() + "." + leaf.getId(), leaf.getPath());
		sub.setName("renamed");
		sub.setParentId(other.getId());
		service.save(sub.toJsonString());
		assertEquals("renamed", repository.get(sub.getId()).getName());
		// Moving sub under other also rewrites leaf's stored path from top.sub.leaf to
		// other.sub.leaf, so descendants are updated along with the moved row.
		assertEquals(other.getId() + "." + sub.getId() + "." + leaf.getId(), repository.get(leaf.getId()).getPath());

		// With false only the listed id goes, so leaf's parent sub stays.
		service.deleteByIds(new String[] { leaf.getId() }, false);
		assertNull(repository.get(leaf.getId()));
		assertNotNull(repository.get(sub.getId()));
		// With true the children go too: deleting other also removes sub, which now sits under it.
		service.deleteByIds(new String[] { other.getId() }, true);
		assertNull(repository.get(sub.getId()));
		assertNull(repository.get(other.getId()));
	}

	@Test
	void subsystemsAreReadAsJson() {
		SubSystemPo top = save(null), sub = save(top.getId());
		// containsAll is used because findAll also returns subsystems left by other tests.
		assertTrue(ids(queryService.findAll()).containsAll(Set.of(top.getId(), sub.getId())));
		DefaultQueryFilter filter = new DefaultQueryFilter();
		// The filter compares column PARENT_ID_ for equality with top's id, and only sub has that
		// parent.
		filter.addFilterWithRealValue("PARENT_ID_", top.getId(), top.getId(), QueryOP.EQUAL);
		assertEquals(Set.of(sub.getId()), ids(queryService.query(filter)));
		assertEquals(sub.getPath(), SubSystemPo.fromJsonString(queryService.get(sub.getId())).getPath());
		assertEquals(sub.getId(), SubSystemPo.fromJsonString(queryService.getByAlias(sub.getAlias())).getId());
		SubSystemPo root = SubSystemPo.fromJsonString(queryService.getRoot("r"));
		// getRoot is expected to return a root with the given id and parent id "-1".
		assertEquals(List.of("r", "-1"), List.of(root.getId(), root.getParentId()));
		// Of the list top and sub, only sub is expected back.
		assertEquals(Set.of(sub.getId()), ids(queryService.getFilterParent(JacksonUtil.toJsonString(List.of(top, sub)))));
	}

	@Test
	void subsystemsOfAUserComeFromTheRolesOrAllForASuperUser() {
		SubSystemPo one = save(null), two = save(null);
		// Index 0 of each returned pair is used as the user id and index 1 as that user's role id.
		String[] user = OrgAuthData.userWithRole(jdbc), lone = OrgAuthData.userWithRole(jdbc);
		link(user[1], one.getId());
		// A non-super user gets only the subsystems linked to one of the user's roles.
		assertEquals(Set.of(one.getId()), ids(queryService.getSubsystemListByUser(false, user[0])));
		// With the super flag every subsystem is returned, including two, which has no role link.
		assertTrue(ids(queryService.getSubsystemListByUser(true, user[0])).containsAll(Set.of(one.getId(), two.getId())));
		// A user whose role has no linked system gets null rather than an empty list.
		assertNull(queryService.getSubsystemListByUser(false, lone[0]));
	}

	@Test
	void roleSystemLinksAreReadByRoleOrSystem() {
		SubSystemPo sys = save(null);
		String role = UniqueIdUtil.getId(), other = UniqueIdUtil.getId();
		link(role, sys.getId());
		link(other, sys.getId());
		assertEquals(Set.of(role, other), Set.copyOf(roleSystems.findRoleIDsBySysId(sys.getId())));
		// An empty system id is expected to return role ids across all systems, so the two links
		// made above are among them.
		assertTrue(roleSystems.findRoleIDsBySysId("").containsAll(Set.of(role, other)));
		assertEquals(sys.getId(), roleSystems.getByRoleId(role).getSystemId());
		// The result is a map keyed by role id, and each entry carries the alias of the linked
		// system.
		assertEquals(sys.getAlias(), roleSystems.getByRoleIds(List.of(role, other)).get(other).getSystemAlias());
		assertEquals(sys.getId(), repository.getByRoleIdForCache(role).getId());
	}
}
