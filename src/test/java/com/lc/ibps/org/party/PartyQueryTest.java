/*
 * Tests the read side of the party model: the employee, entity, position, role, user, group, level
 * and relation repositories, plus the static tree and role builders. Fixtures come from
 * OrgQueryData's static helpers. As used here, org takes a parent id (null for top level) and a
 * role id, plus an optional level. position takes an org id, a parent position, a role id and a
 * level id. employee takes an org id, position ids (the first becomes the main post), own role ids
 * and group ids. Each test builds a small private hierarchy and compares the exact id sets or
 * parent maps returned for those ids.
 */
package com.lc.ibps.org.party;

import static com.lc.ibps.org.OrgQueryData.employee;
import static com.lc.ibps.org.OrgQueryData.group;
import static com.lc.ibps.org.OrgQueryData.level;
import static com.lc.ibps.org.OrgQueryData.org;
import static com.lc.ibps.org.OrgQueryData.position;
import static com.lc.ibps.org.OrgQueryData.role;
import static com.lc.ibps.org.OrgQueryData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.org.OrgQueryData;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.party.builder.PartyEntityTreeBuilder;
import com.lc.ibps.org.party.builder.PartyRoleBaseBuilder;
import com.lc.ibps.org.party.builder.PartyRoleBuilder;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyLevelRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.repository.impl.PartyUserRepositoryImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class PartyQueryTest {

	@Autowired
	private PartyEmployeeRepository employeeRepository;
	@Autowired
	private PartyEntityRepository entityRepository;
	@Autowired
	private PartyPositionRepository positionRepository;
	@Autowired
	private PartyRoleRepository roleRepository;
	@Autowired
	private DefaultPartyRoleRepository defaultRoleRepository;
	@Autowired
	private PartyUserRepository userRepository;
	@Autowired
	private PartyGroupRepository groupRepository;
	@Autowired
	private PartyLevelRepository levelRepository;
	@Autowired
	private PartyRelRepository relRepository;
	@Autowired
	private PartyEmployee partyEmployee;
	@Autowired
	private PartyOrgAuth partyOrgAuth;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Collecting into a set makes assertions ignore order and repeats; a null list counts as
	 * empty.
	 */
	private static <T> Set<String> ids(List<T> list, Function<T, String> id) {
		return list == null ? Set.of() : list.stream().map(id).collect(Collectors.toSet());
	}

	/**
	 * A null parent is stored as "" because Map.of, used for the expected maps, cannot hold null
	 * values. A repeated id keeps the last parent seen.
	 */
	private static Map<String, String> parents(List<PartyEntityTreePo> tree) {
		Map<String, String> map = new HashMap<>();
		tree.forEach(t -> map.put(t.getId(), t.getParentId() == null ? "" : t.getParentId()));
		return map;
	}

	@Test
	void partiesAreQueriedAndBuiltIntoTrees() {
		SubSystemPo sys = system();
		PartyRolePo role = role(sys.getId());
		PartyOrgPo top = org(null, role.getId());
		PartyOrgPo sub = org(top.getId(), null);
		PartyEntityPo pos = position(sub.getId(), null, null, null);
		String group = group();
		PartyEmployeePo emp = employee(sub.getId(), List.of(pos.getId()), List.of(), List.of(group));

		assertEquals(Set.of(emp.getId()), ids(employeeRepository.findByOrgId(sub.getId()), PartyEmployeePo::getId));
		assertEquals(sub.getName(), employeeRepository.get(emp.getId()).getOrgName());
		assertEquals(Set.of(pos.getId()), ids(positionRepository.findByOrgId(sub.getId()), p -> p.getId()));
		assertEquals(emp.getId(), userRepository.getByAccount(emp.getAccount()).getId());
		assertEquals(Set.of(group), ids(groupRepository.findByUserId(emp.getId()), g -> g.getId()));
		// The role sits on top while the employee is in sub, so the lookup finds roles through the
		// org's ancestors.
		assertEquals(Set.of(role.getId()), ids(roleRepository.findRoleByUID(emp.getId()), PartyRolePo::getId));
		assertEquals(Set.of(role.getId()), ids(defaultRoleRepository.findUserRolesByUserId(emp.getId()), r -> r.getId()));
		assertEquals(pos.getId(), relRepository.getByMainIdSubIdBiz(pos.getId(), emp.getId(), PartyRelType.MAIN_POST).getMainPid());
		Map<String, String> tree = parents(entityRepository.getTreeByType(PartyType.ORG.getValue()));
		assertEquals(top.getId(), tree.get(sub.getId()));
		// The tree for a whole type includes a root node with id "0" and no parent.
		assertEquals("", tree.get("0"));
		String level = level(PartyType.POSITION.getValue(), 1);
		assertTrue(ids(levelRepository.findByType(PartyType.POSITION.getValue()), l -> l.getId()).contains(level));
	}

	/** employees by org, position, leader and manager relations, account and status; org path names; delete check; DingTalk attribute */
	@Test
	void employeesAreFoundByOrgPositionRelationAndAccount() {
		PartyOrgPo top = org(null, null), sub = org(top.getId(), null);
		PartyEntityPo p1 = position(sub.getId(), null, null, null), p2 = position(sub.getId(), null, null, null);
		PartyEmployeePo boss = employee(sub.getId(), List.of(p1.getId()), List.of(), List.of());
		PartyEmployeePo a = employee(sub.getId(), List.of(p1.getId(), p2.getId()), List.of(), List.of());
		// The one-argument form makes an employee with no org, which is what findWoutOrg and
		// queryWoutOrg pick up.
		PartyEmployeePo loose = employee(null);
		partyEmployee.addUnder(boss.getId(), new String[] { a.getId() });
		partyEmployee.addManager(sub.getId(), new String[] { boss.getId() });
		partyEmployee.disable(loose.getId());

		assertEquals(Set.of(a.getId()), ids(employeeRepository.findUnders(boss.getId()), PartyEmployeePo::getId));
		assertEquals(Set.of(boss.getId()), ids(employeeRepository.findSuperiors(a.getId()), PartyEmployeePo::getId));
		assertEquals(Set.of(a.getId()), ids(employeeRepository.findByPosId(p2.getId()), PartyEmployeePo::getId));
		assertEquals(Set.of(a.getId(), boss.getId()), ids(employeeRepository.findByPosIds(List.of(p1.getId(), p2.getId())), PartyEmployeePo::getId));
		String accounts = a.getAccount() + "," + loose.getAccount();
		// A null status applies no status filter and returns both accounts; "disabled" keeps only
		// the disabled one.
		assertEquals(2, employeeRepository.findUserByAccs(accounts, null).size());
		assertEquals(Set.of(loose.getId()), ids(employeeRepository.findUserByAccs(accounts, "disabled"), PartyEmployeePo::getId));
		assertTrue(ids(employeeRepository.findWoutOrg(), PartyEmployeePo::getId).contains(loose.getId()));

		DefaultQueryFilter filter = new DefaultQueryFilter();
		// ID_ IN limits both queries to these two fixtures. queryWithOrg keeps the one with an org
		// and queryWoutOrg keeps the other.
		filter.addFilterWithRealValue("ID_", List.of(a.getId(), loose.getId()), null, QueryOP.IN);
		assertEquals(Set.of(a.getId()), ids(employeeRepository.queryWithOrg(filter), PartyEmployeePo::getId));
		assertEquals(Set.of(loose.getId()), ids(employeeRepository.queryWoutOrg(filter), PartyEmployeePo::getId));
		DefaultQueryFilter byOrg = new DefaultQueryFilter();
		// MAIN_PID_ holds the org for the manager relation; below it holds the leader for the
		// subordinate relation.
		byOrg.addFilterWithRealValue("MAIN_PID_", sub.getId(), null, QueryOP.EQUAL);
		assertEquals(Set.of(boss.getId()), ids(employeeRepository.queryOrgManager(byOrg), PartyEmployeePo::getId));
		DefaultQueryFilter byLeader = new DefaultQueryFilter();
		byLeader.addFilterWithRealValue("MAIN_PID_", boss.getId(), null, QueryOP.EQUAL);
		assertEquals(Set.of(a.getId()), ids(employeeRepository.queryUnder(byLeader), PartyEmployeePo::getId));

		// While this flag is set, orgName holds the full org path joined by "/". The finally
		// clears it even when the assertion fails, so later reads get the plain name.
		employeeRepository.setQueryOrgPath();
		try {
			assertEquals(top.getName() + "/" + sub.getName(), employeeRepository.get(a.getId()).getOrgName());
		} finally {
			employeeRepository.removeQueryOrgPath();
		}
		assertEquals(a.getAccount(), employeeRepository.getWithOrg(a.getId()).getAccount());
		// getWithOrg gives null for an employee with no org.
		assertNull(employeeRepository.getWithOrg(loose.getId()));

		PartyOrgAuthPo auth = new PartyOrgAuthPo();
		auth.setManagerID(boss.getId());
		auth.setOrgID(sub.getId());
		partyOrgAuth.create(auth);
		// The batch is refused as a whole because boss is now an org administrator; a alone
		// passes.
		assertThrows(OrgException.class, () -> employeeRepository.canDelete(new String[] { a.getId(), boss.getId() }));
		employeeRepository.canDelete(new String[] { a.getId() });

		// The value stored under this attribute key comes back in ddAccount.
		OrgQueryData.attr("ddzh", a.getId(), "dd-" + a.getId());
		assertEquals("dd-" + a.getId(), employeeRepository.findEmployeesWithAttrById(a.getId()).getDdAccount());
		Map<String, PartyEmployeePo> byId = employeeRepository.findEmployeesAsMap(List.of(a.getId(), boss.getId()));
		assertEquals(boss.getName(), byId.get(boss.getId()).getName());
		// a is listed twice, yet only two employees come back, so repeated ids collapse.
		List<PartyEmployeePo> withAttr = employeeRepository.findEmployeesWithAttrByIds(new ArrayList<>(List.of(a.getId(), boss.getId(), a.getId())));
		assertEquals(2, withAttr.size());
	}

	/** trees: whole type, a pid's children, a subtree, picked ids under their nearest listed ancestor */
	@Test
	void entityTreesHangEachNodeUnderItsNearestListedAncestor() {
		PartyOrgPo a = org(null, null), b = org(a.getId(), null), c = org(b.getId(), null);
		PartyEntityPo p1 = position(a.getId(), null, null, null), p2 = position(a.getId(), p1, null, null), p3 = position(a.getId(), p2, null, null);
		String pos = PartyType.POSITION.getValue(), orgType = PartyType.ORG.getValue();

		// With true, the listed position's descendants are included and hang under their real
		// parents beneath the added "0" root.
		Map<String, String> all = parents(entityRepository.getTreeByType(List.of(p1.getId()), pos, true));
		assertEquals(Map.of("0", "", p1.getId(), "0", p2.getId(), p1.getId(), p3.getId(), p2.getId()), all);
		// With false, only the listed ids appear. p3 hangs under p1, its nearest listed ancestor,
		// because p2 is not listed.
		Map<String, String> picked = parents(entityRepository.getTreeByType(List.of(p1.getId(), p3.getId()), pos, false));
		assertEquals(Map.of("0", "", p1.getId(), "0", p3.getId(), p1.getId()), picked);
		// When no id matches, the result is empty and no "0" root is added.
		assertEquals(List.of(), entityRepository.getTreeByType(List.of("none"), pos, false));
		// b's real parent a is not listed, so b hangs directly under "0".
		assertEquals(Map.of("0", "", b.getId(), "0", c.getId(), b.getId()), parents(entityRepository.getTreeByType(List.of(b.getId()), orgType, true)));
		assertEquals(Map.of("0", "", c.getId(), "0"), parents(entityRepository.getTreeByType(List.of(c.getId()), orgType, false)));
		// With these flags only p1 and its direct child p2 come back; the grandchild p3 does not.
		assertEquals(Map.of("0", "", p1.getId(), "0", p2.getId(), p1.getId()),
				parents(entityRepository.findTreeByTypePid(pos, p1.getId(), true, true, true)));
		// With false, the result holds b and c and no "0" root.
		assertEquals(Map.of(b.getId(), "0", c.getId(), b.getId()), parents(entityRepository.getTreeByTypeAndPid(orgType, b.getId(), false)));
		// With (true, false) the root is added but c, the child, is left out.
		assertEquals(Map.of("0", "", b.getId(), "0"), parents(entityRepository.getTreeByTypeAndPid(orgType, b.getId(), true, false)));
		assertEquals(Map.of("0", "", b.getId(), "0", c.getId(), b.getId()), parents(entityRepository.findByPath(List.of(b.getId()), orgType)));
		assertEquals(Map.of("0", "", c.getId(), "0"), parents(entityRepository.findTreeByIds(List.of(c.getId()), orgType, true)));
		// This overload puts a and b both under "0", even though a is b's parent.
		assertEquals(Map.of("0", "", a.getId(), "0", b.getId(), "0"), parents(entityRepository.getTreeByType(orgType, List.of(a.getId(), b.getId()))));
		// The first non-root node must be p1, the top position of org a.
		assertEquals(p1.getId(), parents(entityRepository.getTreeByTypeAndOid(pos, a.getId(), null)).keySet().stream()
				.filter(id -> !"0".equals(id)).findFirst().orElse(null));

		PartyEntityPo ea = entityRepository.get(a.getId()), ec = entityRepository.get(c.getId());
		// b is not passed, so c is attached to a, its nearest passed ancestor, and a sits under
		// "0".
		assertEquals(Map.of(a.getId(), "0", c.getId(), a.getId()), parents(PartyEntityTreeBuilder.buildFilter(List.of(ea, ec))));
		PartyEntityPo eb = entityRepository.get(b.getId()), other = entityRepository.get(org(null, null).getId());
		// buildSub adds no "0" node of its own; every passed node appears, and c, which is not
		// passed, does not.
		assertEquals(Set.of(a.getId(), b.getId(), other.getId()),
				parents(PartyEntityTreeBuilder.buildSub(new ArrayList<>(List.of(ea, eb, other)), "0")).keySet());
	}

	/** buildTree keeps as a top node only a node with no listed ancestor, the top ancestor included */
	@Test
	void buildTreeChecksTheTopAncestor() {
		// The middle org is created but never passed to the builder.
		PartyOrgPo a = org(null, null), c = org(org(a.getId(), null).getId(), null);
		List<PartyEntityTreePo> nodes = PartyEntityTreeBuilder.build(List.of(entityRepository.get(a.getId()), entityRepository.get(c.getId())));
		// c has a listed ancestor, a, so only a is kept as a top node.
		assertEquals(Map.of(a.getId(), "0"), parents(PartyEntityTreeBuilder.buildTree(nodes)));
	}

	/** look-ups by alias, path, parent, relation, main post, attributes (all keys must match) and names */
	@Test
	void entitiesAreLookedUpByAliasPathRelationAttributeAndName() {
		PartyOrgPo a = org(null, null), b = org(a.getId(), null), c = org(b.getId(), null);
		PartyEntityPo pos = position(a.getId(), null, null, null);
		PartyEmployeePo e1 = employee(b.getId(), List.of(pos.getId()), List.of(), List.of()), e2 = employee(b.getId());
		String orgType = PartyType.ORG.getValue();

		assertEquals(a.getId(), entityRepository.getByAliasPartyType(a.getOrgAlias(), orgType).getId());
		assertNull(entityRepository.getByAliasPartyType(a.getOrgAlias(), PartyType.POSITION.getValue()));
		assertEquals(Set.of(a.getId(), b.getId()), ids(entityRepository.findByAliasPartyType(List.of(a.getOrgAlias(), b.getOrgAlias()), orgType), PartyEntityPo::getId));
		// The path match returns descendants of a but not a itself.
		assertEquals(Set.of(b.getId(), c.getId()), ids(entityRepository.findByPathPartyType(a.getPath(), orgType), PartyEntityPo::getId));
		// Depth 3 narrows the same path to c, the grandchild.
		assertEquals(Set.of(c.getId()), ids(entityRepository.findByPathDepthPartyType(a.getPath(), 3, orgType), PartyEntityPo::getId));
		assertEquals(Set.of(b.getId()), ids(entityRepository.findByParentIdPartyType(a.getId(), orgType), PartyEntityPo::getId));
		assertEquals(Set.of(b.getId()), ids(entityRepository.findByUserIdPartyType(e1.getId(), orgType), PartyEntityPo::getId));
		assertEquals(Set.of(pos.getId()), ids(entityRepository.findByUserIdPartyType(e1.getId(), PartyType.POSITION.getValue()), PartyEntityPo::getId));
		assertEquals(pos.getId(), entityRepository.getMainPost(e1.getId()).getId());
		assertEquals(Set.of(e1.getId()), ids(entityRepository.findByCurrEntityIdRelType(pos.getId(), PartyType.EMPLOYEE.getValue(), "mainPost"), PartyEntityPo::getId));
		// Looking up by account or user id yields only the position, not the org.
		assertEquals(Set.of(pos.getId()), ids(entityRepository.findByUserAccount(e1.getAccount()), PartyEntityPo::getId));
		assertEquals(Set.of(pos.getId()), ids(entityRepository.findByUserId(e1.getId()), PartyEntityPo::getId));

		String k1 = "k" + OrgQueryData.id(), k2 = "k" + OrgQueryData.id();
		OrgQueryData.attr(k1, e1.getId(), "x");
		OrgQueryData.attr(k1, e2.getId(), "x");
		OrgQueryData.attr(k2, e1.getId(), "y");
		assertEquals(Set.of(e1.getId(), e2.getId()), ids(entityRepository.findByAttrKeyValue(k1, "x"), PartyEntityPo::getId));
		// Only e1 carries both key–value pairs; e2 matches k1 alone and is left out.
		assertEquals(List.of(e1.getId()), entityRepository.findByAttrKeyValue(Map.of(k1, "x", k2, "y"), PartyType.EMPLOYEE.getValue()));

		// Names are grouped under userData and orgData, and each group maps a name to the list of
		// entities with that name.
		Map<String, Map<String, Object>> names = entityRepository.findByNames(List.of(e1.getName()), List.of(c.getName()), null, null);
		assertEquals(Set.of("userData", "orgData"), names.keySet());
		assertEquals(1, ((List<?>) names.get("orgData").get(c.getName())).size());
	}

	/** alias uniqueness per type or globally, and sort numbers as a running counter per parent */
	@Test
	void aliasesAreUniqueAndSortNumbersCountUp(@Autowired ConfigurableEnvironment environment) {
		PartyOrgPo a = org(null, null), b = org(null, null);
		PartyEmployeePo e = employee(null);
		String orgType = PartyType.ORG.getValue();
		// Passing the org's own id leaves it out of the check, so its own alias passes.
		entityRepository.isAliasExist(a.getId(), a.getOrgAlias(), orgType);
		// By default aliases are unique per party type, so the same alias is free for a position.
		entityRepository.isAliasExist(null, a.getOrgAlias(), PartyType.POSITION.getValue());
		// The exact message text is asserted, so changing it breaks this test.
		assertEquals("别名已存在", assertThrows(OrgException.class, () -> entityRepository.isAliasExist(null, a.getOrgAlias(), orgType)).getMessage());
		assertThrows(OrgException.class, () -> entityRepository.isAliasExist(b.getId(), a.getOrgAlias(), orgType));
		// An employee's alias is its account, and the error names the clashing account.
		OrgException taken = assertThrows(OrgException.class, () -> entityRepository.isAliasExist(null, e.getAccount(), PartyType.EMPLOYEE.getValue()));
		assertTrue(taken.getMessage().contains(e.getAccount()));
		// Added first, this source wins over other configuration and makes aliases unique across
		// all types; the finally removes it so later tests see the default.
		environment.getPropertySources().addFirst(new MapPropertySource("global", Map.of("party.entity.alias.unique.type", "global")));
		try {
			assertThrows(OrgException.class, () -> entityRepository.isAliasExist(null, a.getOrgAlias(), PartyType.POSITION.getValue()));
		} finally {
			environment.getPropertySources().remove("global");
		}

		String parent = OrgQueryData.id();
		// For a fresh parent id the first call returns 0 and the second returns 1, so each call
		// advances a counter.
		assertEquals(0, entityRepository.getMaxSNByPartyTypeAndDepth(orgType, 2, parent));
		assertEquals(1, entityRepository.getMaxSNByPartyTypeAndDepth(orgType, 2, parent));
		entityRepository.setSkipCache();
		try {
			// With setSkipCache on, the counter is bypassed and 0 comes back again; the finally
			// restores the default.
			assertEquals(0, entityRepository.getMaxSNByPartyTypeAndDepth(orgType, 2, parent));
		} finally {
			entityRepository.removeSkipCache();
		}
	}

	/** delete checks, the main post, positions picked for an employee, roles found up the position chain */
	@Test
	void positionsRefuseDeletionWhileUsedAndPassRolesDown() {
		PartyRolePo role = role(null);
		PartyOrgPo o = org(null, null);
		String level = level(OrgQueryData.id(), 1);
		// p1 holds the role and level, and p2 is its child.
		PartyEntityPo p1 = position(o.getId(), null, role.getId(), level), p2 = position(o.getId(), p1, null, null);
		PartyEntityPo p3 = position(o.getId(), null, null, null), p4 = position(o.getId(), null, null, null);
		PartyEmployeePo e = employee(o.getId(), List.of(p2.getId(), p3.getId()), List.of(), List.of());
		// Being principal of p4 is the only link p4 has, so its refusal comes from another party
		// relation rather than a person or child.
		partyEmployee.assignPrincipal(p4.getId(), e.getId());

		assertTrue(assertThrows(OrgException.class, () -> positionRepository.canDelete(p1.getId())).getMessage().contains("existChildNode"));
		assertTrue(assertThrows(OrgException.class, () -> positionRepository.canDelete(p3.getId())).getMessage().contains("existPersonRelation"));
		assertTrue(assertThrows(OrgException.class, () -> positionRepository.canDelete(p4.getId())).getMessage().contains("existOtherPartyRelation"));
		// A position with no org, child or relation passes; the second argument is passed as
		// "none".
		positionRepository.canDelete(position(null, null, null, null).getId(), "none");

		// The role sits on p1, so the lookup from p2 climbs to p1. p3 has no role in its chain and
		// gives null.
		assertEquals(p1.getId(), positionRepository.getByRoleIdAndPositionId(role.getId(), p2.getId()).getId());
		assertNull(positionRepository.getByRoleIdAndPositionId(role.getId(), p3.getId()));
		// p2 was listed first for the employee, so it is the main post.
		assertEquals(p2.getId(), positionRepository.findMainPostByUserId(e.getId()).getId());
		assertEquals(Set.of(p2.getId(), p3.getId()), ids(positionRepository.findByUserId(e.getId()), p -> p.getId()));
		assertEquals(Set.of(p1.getId()), ids(positionRepository.findByRoleId(role.getId()), p -> p.getId()));
		assertEquals(Set.of(p1.getId()), ids(positionRepository.findByLevelIds(List.of(level)), p -> p.getId()));
		assertEquals(Set.of(p2.getId()), ids(positionRepository.findByParentId(p1.getId()), p -> p.getId()));
		// Of the four ids, only p2 (main post) and p4 (principal) are linked to e by the two given
		// relation types; p3 is a post that is not the main one.
		assertEquals(Set.of(p2.getId(), p4.getId()), ids(positionRepository.queryWithOrgByIds(List.of(p1.getId(), p2.getId(), p3.getId(), p4.getId()),
				e.getId(), PartyRelType.MAIN_POST, PartyRelType.PRINCIPAL), p -> p.getId()));
		String alias = positionRepository.get(p1.getId()).getPosAlias();
		assertEquals(p1.getId(), positionRepository.getByAlias(alias).getId());
		assertTrue(positionRepository.isExistAlias(alias));
		assertFalse(positionRepository.isExistAlias(p1.getId(), alias));
	}

	/** a user's roles: own grants (deletable), from the org chain, the positions' chain and the positions' orgs; delete checks; role trees and sources */
	@Test
	void rolesComeFromGrantsOrgsAndPositions() {
		SubSystemPo sys = system();
		PartyRolePo r1 = role(sys.getId()), r2 = role(sys.getId()), r3 = role(sys.getId()), own = role(null);
		// r1 reaches e through top, the parent of e's org. r3 sits on po, the org that owns
		// position p, not on e's own org.
		PartyOrgPo top = org(null, r1.getId()), o = org(top.getId(), null), po = org(null, r3.getId());
		PartyEntityPo p = position(po.getId(), null, r2.getId(), null);
		PartyEmployeePo e = employee(o.getId(), List.of(p.getId()), List.of(own.getId()), List.of());

		// toMap throws on a repeated id, so this also checks that each role is returned once.
		Map<String, PartyRolePo> roles = roleRepository.findRoleByUID(e.getId()).stream().collect(Collectors.toMap(PartyRolePo::getId, r -> r));
		assertEquals(Set.of(r1.getId(), r2.getId(), r3.getId(), own.getId()), roles.keySet());
		// Only the direct grant is deletable and carries the own-source label; a role inherited
		// from the org chain carries the other label.
		assertTrue(roles.get(own.getId()).isCanDelete());
		assertEquals("自有", roles.get(own.getId()).getSource());
		assertEquals("其他", roles.get(r1.getId()).getSource());
		assertEquals(sys.getAlias(), roles.get(r2.getId()).getSubSystemAlias());
		assertEquals(roles.keySet(), ids(defaultRoleRepository.findUserRolesByUserId(e.getId()), r -> r.getId()));
		// findUserRolesByUserId and findWoutURoleByUID return only the direct grant.
		assertEquals(Set.of(own.getId()), ids(roleRepository.findUserRolesByUserId(e.getId()), PartyRolePo::getId));
		assertEquals(Set.of(own.getId()), ids(roleRepository.findWoutURoleByUID(e.getId()), PartyRolePo::getId));
		// own has no subsystem, so it is not among the subsystem's roles.
		assertEquals(Set.of(r1.getId(), r2.getId(), r3.getId()), ids(defaultRoleRepository.findBySubSysAlias(sys.getAlias()), r -> r.getId()));
		assertEquals(own.getId(), roleRepository.getRoleByRoleAlias(own.getRoleAlias()).getId());

		Map<String, PartyRolePo> ofPos = roleRepository.queryPartyRolesByPosId(p.getId(), null).stream().collect(Collectors.toMap(PartyRolePo::getId, r -> r));
		// For the position, its own role has the own label. The role inherited from its org has
		// the other label and cannot be deleted.
		assertEquals("自有", ofPos.get(r2.getId()).getSource());
		assertEquals("其他", ofPos.get(r3.getId()).getSource());
		assertFalse(ofPos.get(r3.getId()).isCanDelete());
		assertEquals(Set.of(r1.getId()), ids(roleRepository.queryPartyRolesByOrgId(o.getId(), null), PartyRolePo::getId));

		// Each of these roles is in use through a direct grant, a position or an org, so each is
		// refused; a fresh role passes.
		assertThrows(OrgException.class, () -> roleRepository.canDelete(new String[] { own.getId() }));
		assertThrows(OrgException.class, () -> roleRepository.canDelete(new String[] { r2.getId() }));
		assertThrows(OrgException.class, () -> roleRepository.canDelete(new String[] { r1.getId() }));
		roleRepository.canDelete(new String[] { role(null).getId() });

		// The subsystem becomes a node under "0", and its roles are built as its children.
		List<PartyRoleTreePo> tree = PartyRoleBaseBuilder.buildParentTreePo(List.of(sys));
		tree.addAll(PartyRoleBaseBuilder.buildTree(defaultRoleRepository.findBySubSysId(sys.getId()).stream().map(r -> (PartyRolePo) r).collect(Collectors.toList())));
		assertEquals(Map.of("0", "", sys.getId(), "0", r1.getId(), sys.getId(), r2.getId(), sys.getId(), r3.getId(), sys.getId()),
				parents(tree.stream().map(t -> (PartyEntityTreePo) t).collect(Collectors.toList())));
		for (Object[] source : new Object[][] { { r1, "org" }, { r2, "position" }, { r3, "position" }, { own, "role" } }) {
			// A fresh copy is read for each role because buildPartyEmployeeSource writes the
			// source onto the employee passed in.
			PartyEmployeePo copy = employeeRepository.get(e.getId());
			PartyRoleBuilder.buildPartyEmployeeSource(List.of(copy), ((PartyRolePo) source[0]).getId());
			assertEquals(source[1], copy.getSource());
		}
	}

	/** the user selector: by org (with or without sub-orgs), position, group, role; passwords are removed */
	@Test
	void usersAreSelectedByOrgPositionGroupAndRole() {
		PartyRolePo role = role(null);
		PartyOrgPo a = org(null, null), b = org(a.getId(), null);
		PartyEntityPo p = position(b.getId(), null, null, null), sub = position(b.getId(), p, null, null);
		String g = group();
		PartyEmployeePo e1 = employee(a.getId(), List.of(), List.of(role.getId()), List.of(g)), e2 = employee(b.getId(), List.of(sub.getId()), List.of(), List.of());

		// Checks that each selector result has its password removed before collecting the ids.
		Function<List<PartyUserPo>, Set<String>> users = list -> {
			list.forEach(u -> assertNull(u.getPassword()));
			return ids(list, PartyUserPo::getId);
		};
		// true takes in sub-orgs, so e2 in b is found from a; false keeps only a's direct member.
		assertEquals(Set.of(e1.getId(), e2.getId()), users.apply(userRepository.query4OrgCurrent(new DefaultQueryFilter(), a.getId(), true)));
		assertEquals(Set.of(e1.getId()), users.apply(userRepository.query4OrgCurrent(new DefaultQueryFilter(), a.getId(), false)));
		assertEquals(Set.of(e2.getId()), users.apply(userRepository.query4OrgDefault(new DefaultQueryFilter(), b.getId())));
		assertEquals(Set.of(e1.getId(), e2.getId()), users.apply(userRepository.query4OrgAssignation(new DefaultQueryFilter(), "0", a.getId() + "," + b.getId(), false)));
		// e2 holds sub, a child of p, so it is found only when child positions are included; p
		// itself has no direct member.
		assertEquals(Set.of(e2.getId()), users.apply(userRepository.query4PositionCurrent(new DefaultQueryFilter(), p.getId(), true)));
		assertEquals(Set.of(), users.apply(userRepository.query4PositionCurrent(new DefaultQueryFilter(), p.getId(), false)));
		assertEquals(Set.of(e2.getId()), users.apply(userRepository.query4PositionAssignation(new DefaultQueryFilter(), p.getId(), p.getId(), true)));
		assertEquals(Set.of(e1.getId()), users.apply(userRepository.query4GroupCurrent(new DefaultQueryFilter(), g)));
		// This result is not passed through the password check.
		assertEquals(Set.of(e1.getId()), ids(userRepository.queryDialogUserByParam4Role(new DefaultQueryFilter(), role.getId()), PartyUserPo::getId));
		assertEquals(e2.getName(), userRepository.getByAccount(e2.getAccount()).getFullname());
		assertEquals(Set.of(), users.apply(userRepository.query4PositionAssignation(new DefaultQueryFilter(), "none", "none", true)));

		PartyEntityPo sub2 = position(b.getId(), p, null, null);
		PartyEmployeePo e3 = employee(b.getId(), List.of(sub2.getId()), List.of(), List.of()), gone = employee(b.getId(), List.of(p.getId(), sub.getId()), List.of(), List.of());
		// The row is marked deleted directly in the table, without going through the domain
		// objects.
		jdbc.update("UPDATE IBPS_PARTY_EMPLOYEE SET STATUS_ = 'deleted' WHERE ID_ = ?", gone.getId());
		PartyUserRepositoryImpl impl = (PartyUserRepositoryImpl) userRepository;
		// gone holds both p and sub but is excluded as deleted, leaving e2 and e3 from the two
		// child positions.
		assertEquals(Set.of(e2.getId(), e3.getId()), ids(impl.findDialogUserByParam4Post(new DefaultQueryFilter(), p.getId(), true), PartyUserPo::getId));
		// Without children only p's direct holders count, and the only one is deleted, so the set
		// is empty.
		assertEquals(Set.of(), ids(impl.findDialogUserByParam4Post(new DefaultQueryFilter(), p.getId(), false), PartyUserPo::getId));
	}

	/** groups with members and alias checks, levels in use, relation checks */
	@Test
	void groupsLevelsAndRelationsAreCheckedBeforeChange() {
		// The random type keeps these level numbers from clashing with other tests. level is used
		// by the position and orgLevel by the org.
		String g = group(), type = OrgQueryData.id(), level = level(type, 3), orgLevel = level(type, 4);
		PartyOrgPo o = org(null, null, orgLevel);
		PartyEntityPo p = position(o.getId(), null, null, level);
		PartyEmployeePo e = employee(o.getId(), List.of(p.getId()), List.of(), List.of(g));
		partyEmployee.addManager(o.getId(), new String[] { e.getId() });

		assertEquals(List.of(e.getId()), groupRepository.loadCascade(g).getPartyUserGroupPoList().stream().map(u -> u.getUserId()).collect(Collectors.toList()));
		PartyGroupPo same = new PartyGroupPo();
		// This relies on group() giving its group the alias "g" followed by its id.
		same.setGroupAlias("g" + g);
		assertThrows(OrgException.class, () -> groupRepository.isAliasExist(same));
		assertTrue(groupRepository.isExistsOfPair(same).getFirst());
		// The alias list is split on commas, and an alias that matches nothing is skipped.
		assertEquals(Set.of(g), ids(groupRepository.findByAlias("g" + g + ",none"), x -> x.getId()));

		assertEquals(level, levelRepository.getByTypeAndLevel(type, 3).getId());
		// A new level with the same type and number is refused with this state code; passing the
		// existing level's id passes.
		assertEquals(StateEnum.ILLEGAL_ACCOUNT_LEVEL_DATA_ALREADY_EXISTS.getCode(),
				assertThrows(BaseException.class, () -> levelRepository.isLevelTypeExits(null, 3, type)).getState());
		levelRepository.isLevelTypeExits(level, 3, type);
		// Both levels are in use, one by the position and one by the org, so both are refused.
		assertThrows(OrgException.class, () -> levelRepository.canDelete(new String[] { level }));
		assertThrows(OrgException.class, () -> levelRepository.canDelete(new String[] { orgLevel }));

		assertTrue(relRepository.isOrgManager(e.getId()));
		assertFalse(relRepository.isOrgManager(employee(null).getId()));
		assertTrue(relRepository.isExistPosRelation(p.getId(), e.getId(), "mainPost"));
		assertEquals(1, relRepository.queryPositionRoleRel(p.getId(), null).size());
		// Exactly two relation rows have e on either side.
		assertEquals(2, relRepository.findByMainPidOrSubPid(e.getId(), e.getId()).size());
	}
}
