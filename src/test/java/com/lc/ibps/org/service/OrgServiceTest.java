/*
 * Integration tests for the party services, run inside the Spring context. Each test builds orgs,
 * positions, roles, groups and employees through the OrgQueryData helpers, links them through
 * manager, "under" or org relations, and compares what the services return with the ids it
 * created. Ids are compared as lists where the services' order matters and as sets where it does
 * not. Data from other tests stays in the database, so checks against shared listings use contains
 * rather than equality. The last tests cover signature versioning and the keeping, adding and
 * dropping of rights rows.
 */
package com.lc.ibps.org.service;

import static com.lc.ibps.org.OrgQueryData.employee;
import static com.lc.ibps.org.OrgQueryData.group;
import static com.lc.ibps.org.OrgQueryData.org;
import static com.lc.ibps.org.OrgQueryData.position;
import static com.lc.ibps.org.OrgQueryData.role;
import static com.lc.ibps.org.OrgQueryData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.auth.builder.AuthAppApiBuilder;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.OrgQueryData;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.domain.PartyRoleRights;
import com.lc.ibps.org.domain.PartySignature;
import com.lc.ibps.org.domain.PartyUserRights;
import com.lc.ibps.org.engine.DefaultPartyEngine;
import com.lc.ibps.org.party.builder.PartyRelBuilder;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.domain.PartyRel;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;
import com.lc.ibps.org.repository.PartyRoleRightsRepository;
import com.lc.ibps.org.repository.PartySignatureRepository;
import com.lc.ibps.org.repository.PartyUserRightsRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class OrgServiceTest {

	@Autowired
	private DefaultPartyEngine engine;
	@Autowired
	private DefaultPartyOrgService orgService;
	@Autowired
	private DefaultPartyPositionService positionService;
	@Autowired
	private DefaultPartyRoleService roleService;
	@Autowired
	private DefaultPartyUserService userService;
	@Autowired
	private DefaultPartyRelService relService;
	@Autowired
	private PartyEmployee partyEmployee;
	@Autowired
	private PartyRel partyRel;
	@Autowired
	private PartySignature partySignature;
	@Autowired
	private PartySignatureRepository signatureRepository;
	@Autowired
	private PartyUserRights userRights;
	@Autowired
	private PartyUserRightsRepository userRightsRepository;
	@Autowired
	private PartyRoleRights roleRights;
	@Autowired
	private PartyRoleRightsRepository roleRightsRepository;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * A null result becomes an empty list, so a service returning null compares equal to
	 * List.of(). Order is preserved.
	 */
	private static List<String> ids(Collection<? extends PartyEntity> list) {
		return list == null ? List.of() : list.stream().map(PartyEntity::getId).collect(Collectors.toList());
	}

	private static Set<String> users(Collection<User> list) {
		return list == null ? Set.of() : list.stream().map(User::getUserId).collect(Collectors.toSet());
	}

	/**
	 * Set.of throws on duplicate or null arguments, so every call must pass distinct ids.
	 */
	private static Set<String> set(String... ids) {
		return Set.of(ids);
	}

	/** main -> sub relation of the given type */
	private void rel(String main, String sub, PartyRelType type) {
		// Both sides are always typed ORG.
		partyRel.create(PartyRelBuilder.build(main, PartyType.ORG, sub, PartyType.ORG, type));
	}

	@Test
	void orgServicesAnswerThroughTheEngine() {
		// The role sits on top; e belongs to sub, holds a position there and also manages sub.
		PartyRolePo role = role(null);
		PartyOrgPo top = org(null, role.getId()), sub = org(top.getId(), null), leaf = org(sub.getId(), null);
		PartyEntityPo pos = position(sub.getId(), null, null, null);
		PartyEmployeePo e = employee(sub.getId(), List.of(pos.getId()), List.of(), List.of());
		partyEmployee.addManager(sub.getId(), new String[] { e.getId() });

		assertEquals(e.getName(), engine.getPartyUserService().getByAccount(e.getAccount()).getFullname());
		// Managing sub adds no second org, so exactly one org comes back.
		assertEquals(List.of(sub.getId()), ids(engine.getPartyEntityService().findByUserIdPartyType(e.getId(), PartyType.ORG.getValue())));
		// e holds no role directly; the role reaches e through top, the parent of e's org.
		assertEquals(List.of(role.getId()), ids(engine.getPartyEntityService().findByUserIdPartyType(e.getId(), PartyType.ROLE.getValue())));
		// All descendants come back, not just direct children: sub, then leaf.
		assertEquals(List.of(sub.getId(), leaf.getId()), ids(orgService.findSubByParentId(top.getId())));
		assertEquals(List.of(pos.getId()), ids(positionService.getByUserId(e.getId())));
		assertEquals(set(role.getId()), roleService.findIDSetByUserAccount(e.getAccount()));
		assertTrue(relService.isOrgManager(e.getId()));
		assertEquals(set(e.getId()), users(userService.findByParty(sub.getId())));

		AuthAppApiPo api = new AuthAppApiPo();
		// createBy is e's id and is turned into e's name; "nobody" matches no user and is kept as
		// it was.
		api.setCreateBy(e.getId());
		api.setUpdateBy("nobody");
		AuthAppApiBuilder.build(List.of(api));
		assertEquals(e.getName(), api.getCreator());
		assertEquals("nobody", api.getUpdator());
		AuthApiInvokePo invoke = new AuthApiInvokePo();
		invoke.setAccount(e.getAccount());
		AuthAppApiBuilder.buildInvoke(List.of(invoke));
		assertEquals(e.getName(), invoke.getFullName());
	}

	/** parents bottom-up, children, relations by level and to the end of each chain, users' orgs, refused input */
	@Test
	void orgsAreNavigatedByHierarchyAndRelations() {
		// a > b > c form the org tree. Through "under" relations, x leads to y and w, and y leads
		// to z. e belongs to b and manages c.
		PartyOrgPo a = org(null, null), b = org(a.getId(), null), c = org(b.getId(), null);
		PartyOrgPo x = org(null, null), y = org(null, null), z = org(null, null), w = org(null, null);
		rel(x.getId(), y.getId(), PartyRelType.UNDER);
		rel(y.getId(), z.getId(), PartyRelType.UNDER);
		rel(x.getId(), w.getId(), PartyRelType.UNDER);
		PartyEmployeePo e = employee(b.getId());
		partyEmployee.addManager(c.getId(), new String[] { e.getId() });

		assertEquals(b.getId(), orgService.getDirectParent(c.getOrgAlias()).getId());
		// Parents come nearest first: b, then a.
		assertEquals(List.of(b.getId(), a.getId()), ids(orgService.findParents(c.getOrgAlias())));
		// true returns every descendant; false, on the next line, returns direct children only.
		assertEquals(set(b.getId(), c.getId()), Set.copyOf(ids(orgService.findChildren(a.getOrgAlias(), true))));
		assertEquals(List.of(b.getId()), ids(orgService.findChildren(a.getOrgAlias(), false)));
		// Self comes first, then descendants.
		assertEquals(List.of(a.getId(), b.getId(), c.getId()), ids(orgService.findSubWithSelfByAlias(a.getOrgAlias())));
		// Level 1 from x gives y and w; level 2, on the next line, gives z.
		assertEquals(set(y.getId(), w.getId()), Set.copyOf(ids(orgService.findByOrgRelation(x.getOrgAlias(), "under", "current", 1, false))));
		assertEquals(List.of(z.getId()), ids(orgService.findByOrgRelation(x.getOrgAlias(), "under", "current", 2, false)));
		// With true, each chain from level 1 is followed to its end: y leads on to z, while w has
		// nothing below and is kept itself.
		assertEquals(set(z.getId(), w.getId()), Set.copyOf(ids(orgService.findByOrgRelation(x.getOrgAlias(), "under", "current", 1, true))));
		// The "rel" side walks the relations backwards: from z the chain ends at x.
		assertEquals(List.of(x.getId()), ids(orgService.findByOrgRelation(z.getOrgAlias(), "under", "rel", 1, true)));
		assertEquals(List.of(c.getId()), ids(orgService.findByUserRelation(e.getAccount(), "orgManager")));
		// The user's own membership gives b, while the account look-up on the next line gives c,
		// the org e manages.
		assertEquals(List.of(b.getId()), ids(orgService.findByUserId(e.getId())));
		assertEquals(List.of(c.getId()), ids(orgService.findByUserAccount(e.getAccount())));

		// A null alias, an unknown relation name, level 0, findByOrgRel, and deleting b while it
		// still has child c and member e are each refused with OrgException.
		assertThrows(OrgException.class, () -> orgService.findParents(null));
		assertThrows(OrgException.class, () -> orgService.findByOrgRelation(x.getOrgAlias(), "nothing", "current", 1, false));
		assertThrows(OrgException.class, () -> orgService.findByOrgRelation(x.getOrgAlias(), "under", "current", 0, false));
		assertThrows(OrgException.class, () -> orgService.findByOrgRel(x.getOrgAlias(), "under", "current"));
		assertThrows(OrgException.class, () -> orgService.canDelete(new String[] { b.getId() }));
	}

	/** leaders up/down the user relation chain, org managers and members above, level with or below, relation sides */
	@Test
	void usersAreFoundAlongRelationsAndOrgLevels() {
		// Orgs: boss in a; mid and side in b; low and alone in c. Relations: boss is over mid and
		// side, and mid is over low. Managers: boss of a, low of c.
		PartyOrgPo a = org(null, null), b = org(a.getId(), null), c = org(b.getId(), null);
		PartyEmployeePo boss = employee(a.getId()), mid = employee(b.getId()), low = employee(c.getId()), side = employee(b.getId());
		PartyEmployeePo alone = employee(c.getId());
		partyEmployee.addUnder(boss.getId(), new String[] { mid.getId(), side.getId() });
		partyEmployee.addUnder(mid.getId(), new String[] { low.getId() });
		partyEmployee.addManager(a.getId(), new String[] { boss.getId() });
		partyEmployee.addManager(c.getId(), new String[] { low.getId() });

		// Two levels below boss is low.
		assertEquals(set(low.getId()), users(userService.findByUserRelation(boss.getAccount(), "under", "current", 2, false)));
		// Following each chain to its end: mid's chain ends at low, and side has no one under it,
		// so it stays. Size 2 also rules out a duplicate.
		assertEquals(2, userService.findByUserRelation(boss.getAccount(), "under", "current", 1, true).size());
		assertEquals(set(low.getId(), side.getId()), users(userService.findByUserRelation(boss.getAccount(), "under", "current", 1, true)));
		// The "rel" side from low gives its superior, mid.
		assertEquals(set(mid.getId()), users(userService.findByUserIdRelation(low.getId(), "under", "rel")));
		// Without a level, only boss's direct subordinates come back.
		assertEquals(set(mid.getId(), side.getId()), users(userService.findByUserRelation(boss.getAccount(), "under", "current")));

		// These return the managers of the org the given number of levels away. mid is in b: up 1
		// reaches a, managed by boss; down 1 reaches c, managed by low; "equal" for alone stays at
		// c.
		assertEquals(set(boss.getId()), users(userService.findSupOrSubByUserId(mid.getId(), 1, "up")));
		assertEquals(set(low.getId()), users(userService.findSupOrSubByAccount(mid.getAccount(), 1, "down")));
		assertEquals(set(low.getId()), users(userService.findSupOrSubByUserId(alone.getId(), 1, "equal")));
		// The ...User variants return every member of that org: down from b gives both members of
		// c. Up from a, which has no parent, gives an empty list.
		assertEquals(set(boss.getId()), users(userService.findSupOrSubUserByUserId(side.getId(), 1, "up")));
		assertEquals(set(low.getId(), alone.getId()), users(userService.findSupOrSubUserByAccount(mid.getAccount(), 1, "down")));
		assertEquals(List.of(), userService.findSupOrSubUserByUserId(boss.getId(), 1, "up"));
		assertEquals(set(boss.getId()), users(userService.findByPartyRelation(a.getOrgAlias(), PartyType.ORG.getValue(), "orgManager")));
		// "slaveDefault" gives b's members, not its manager.
		assertEquals(set(mid.getId(), side.getId()), users(userService.findByPartyRelation(b.getOrgAlias(), PartyType.ORG.getValue(), "slaveDefault")));
		// One level up b's path is a, whose manager is boss.
		assertEquals(List.of(boss.getId()), userService.findByPartyGradeRel(b.getPath(), "orgManager", "1", "up").stream().map(User::getUserId).collect(Collectors.toList()));
	}

	/** users of a party (relations and members), a role (granted or inherited), groups, attributes, parameters; states and expiry */
	@Test
	void usersAreFoundByPartyRoleGroupAndState() {
		PartyRolePo role = role(null);
		// The role sits on o. e1 belongs to o with a position and g1. e2 belongs to other, holds
		// the role directly, has g2 and manages o. loose has no org, and ghost's org id matches no
		// org.
		PartyOrgPo o = org(null, role.getId()), other = org(null, null);
		PartyEntityPo pos = position(o.getId(), null, null, null);
		String g1 = group(), g2 = group();
		PartyEmployeePo e1 = employee(o.getId(), List.of(pos.getId()), List.of(), List.of(g1)), e2 = employee(other.getId(), List.of(), List.of(role.getId()), List.of(g2));
		PartyEmployeePo loose = employee(null), ghost = employee("ghost" + OrgQueryData.id());
		partyEmployee.addManager(o.getId(), new String[] { e2.getId() });
		// The value carries e1's id so that only e1 can match the attribute searches.
		OrgQueryData.attr("color", e1.getId(), "red" + e1.getId());

		// e2 is included as o's manager although it belongs to other.
		assertEquals(set(e1.getId(), e2.getId()), users(userService.findByParty(o.getId())));
		assertEquals(set(e1.getId()), users(userService.findByParty(pos.getId(), PartyType.POSITION.getValue())));
		// e1 gets the role through o, and e2 holds it directly.
		assertEquals(set(e1.getId(), e2.getId()), users(userService.findByParty(role.getId(), PartyType.ROLE.getValue())));
		assertEquals(set(), users(userService.findByParty(ghost.getGroupID(), PartyType.ORG.getValue())));
		// contains, because users without an org from other tests also qualify.
		assertTrue(users(userService.findByNullParty(PartyType.ORG.getValue())).contains(loose.getId()));
		assertEquals(set(e1.getId(), e2.getId()), users(userService.findByRoleAlias(role.getRoleAlias())));
		// The ids come back joined by commas.
		assertEquals(set(e1.getId(), e2.getId()), set(userService.findUserByRoleId(role.getId()).split(",")));
		// A group with no members adds no one to the result.
		assertEquals(set(e1.getId(), e2.getId()), users(userService.findByGroupIds(List.of(g1, g2, group()))));
		// A group with no members yields null rather than an empty list.
		assertNull(userService.findByGroupId(group()));
		assertEquals(set(e1.getId()), users(userService.findByAttrValue("color", "red" + e1.getId())));
		assertEquals(set(e1.getId()), users(userService.findByPartyAttrParam("{\"color\":\"red" + e1.getId() + "\"}")));
		assertEquals(set(e1.getId()), users(userService.findByParams(new HashMap<>(Map.of("positionId", pos.getId())))));
		assertEquals(set(e2.getId()), users(userService.findByUserAttrParam("{\"account\":\"" + e2.getAccount() + "\"}")));
		// Returns text that contains the id.
		assertTrue(userService.findUserByAccs(e1.getAccount(), "actived").contains(e1.getId()));

		partyEmployee.removeByIds(loose.getId());
		assertTrue(userService.isDeleted(loose.getId()));
		assertFalse(userService.isDeleted(e1.getId()));
		assertFalse(userService.isSuperUser(e1.getAccount()));
		assertThrows(OrgException.class, () -> userService.isSuperUser("none" + OrgQueryData.id()));

		// The non-expired check runs only when no default security policy exists yet.
		if (jdbc.queryForObject("SELECT COUNT(*) FROM IBPS_AUTH_USER_SECURITY WHERE IS_DEFAULT_ = 'Y'", Integer.class) == 0) {
			assertFalse(userService.expried(e2.getAccount()));
		}
		String policy = OrgQueryData.id();
		// The default policy allows 10 days. e2 was last updated 11 days ago and so counts as
		// expired, while e1, just created, does not. The policy is deleted in finally so other
		// tests never see it.
		jdbc.update("INSERT INTO IBPS_AUTH_USER_SECURITY (ID_, IS_DEFAULT_, IS_USE_COMP_, TIME_LIMIT_) VALUES (?, 'Y', 'N', 10)", policy);
		try {
			jdbc.update("UPDATE IBPS_PARTY_EMPLOYEE SET UPDATE_TIME_ = DATEADD('DAY', -11, CURRENT_TIMESTAMP) WHERE ID_ = ?", e2.getId());
			assertTrue(userService.expried(e2.getAccount()));
			assertFalse(userService.expried(e1.getAccount()));
		} finally {
			jdbc.update("DELETE FROM IBPS_AUTH_USER_SECURITY WHERE ID_ = ?", policy);
		}
	}

	/** a role's users include those holding it through their org's parents, their positions' parents and their positions' orgs and parents */
	@Test
	void roleUsersIncludeThoseInheritingTheRole() {
		PartyRolePo r1 = role(null), r2 = role(null), r3 = role(null);
		// r1 reaches e through top, the parent of e's org o. r3 sits on the parent of posOrg, the
		// org of e's position. r2 sits on the parent position of pos.
		PartyOrgPo top = org(null, r1.getId()), o = org(top.getId(), null), posOrg = org(org(null, r3.getId()).getId(), null);
		PartyEntityPo pos = position(posOrg.getId(), position(null, null, r2.getId(), null), null, null);
		PartyEmployeePo e = employee(o.getId(), List.of(pos.getId()), List.of(), List.of());
		for (PartyRolePo role : List.of(r1, r2, r3)) {
			assertEquals(set(e.getId()), users(userService.findByRole(role.getId())), role.getId());
		}
	}

	/** position and role look-ups, JSON forms, role trees under their subsystem, calls the services do not offer */
	@Test
	void positionsAndRolesAreLookedUp() {
		SubSystemPo sys = system();
		PartyRolePo r1 = role(sys.getId()), r2 = role(sys.getId());
		PartyOrgPo o = org(null, r1.getId());
		// p1 > p2 > p3 in o. r1 sits on o and r2 on p2; e holds p2 listed before p1.
		PartyEntityPo p1 = position(o.getId(), null, null, null), p2 = position(o.getId(), p1, r2.getId(), null), p3 = position(o.getId(), p2, null, null);
		PartyEmployeePo e = employee(o.getId(), List.of(p2.getId(), p1.getId()), List.of(), List.of());
		String alias = positionService.getById(p1.getId()).getAlias();

		// The look-up by p1's alias returns all positions below it, p2 and p3, without p1 itself.
		assertEquals(List.of(p2.getId(), p3.getId()), ids(positionService.findSubByAlias(alias)));
		// p1 with its direct child p2 only; p3 is one level too deep.
		assertEquals(List.of(p1.getId(), p2.getId()), ids(positionService.findWithSelfByParentId(p1.getId())));
		// The main post is p2, the position listed first for e.
		assertEquals(p2.getId(), positionService.findMainPostByUserId(e.getId()).getId());
		assertTrue(positionService.findByUserAccount(e.getAccount()).contains(p1.getId()));
		// The result is text: "[]" for an unknown account.
		assertEquals("[]", positionService.findByUserAccount("none" + OrgQueryData.id()));
		// Ids without e's main post p2 give null; ids that include it, on the next line, give a
		// result containing p2.
		assertTrue(positionService.findWithOrgByIds(List.of(p1.getId(), p3.getId()), e.getId(), "mainPost", "principal") == null);
		assertTrue(positionService.findWithOrgByIds(List.of(p1.getId(), p2.getId()), e.getId(), "mainPost", "principal").contains(p2.getId()));
		assertThrows(OrgException.class, () -> positionService.getByUserAccount(e.getAccount()));

		// r1 comes through the org and r2 through position p2.
		assertEquals(set(r1.getRoleAlias(), r2.getRoleAlias()), roleService.findAliasSetByUserAccount(e.getAccount()));
		assertEquals(r2.getId(), ((DefaultPartyRolePo) roleService.getByAlias(r2.getRoleAlias())).getId());
		// String.valueOf turns a null parent into "null", so a root without parent "0" would fail
		// the comparison.
		Map<String, String> tree = roleService.findTreeDataBySubSysId(sys.getId()).stream()
				.map(t -> (DefaultPartyRolePo) t).collect(Collectors.toMap(t -> t.getId(), t -> String.valueOf(t.getParentId())));
		// The subsystem appears as the root with parent "0", and both roles hang under the
		// subsystem id.
		assertEquals(Map.of(sys.getId(), "0", r1.getId(), sys.getId(), r2.getId(), sys.getId()), tree);
		// An unknown account throws, while the JSON getters just return null for an unknown id or
		// alias.
		assertThrows(OrgException.class, () -> roleService.findByUserAccount("none" + OrgQueryData.id()));
		assertNull(roleService.getByIdJson("none"));
		assertNull(roleService.getByAliasJson("none"));
	}

	@Test
	void signatureAndRightsRowsAreSavedWithTheEmployee() {
		PartyEmployeeVo vo = new PartyEmployeeVo();
		PartyUserPo user = new PartyUserPo();
		user.setAccount("s" + OrgQueryData.id());
		vo.setUser(user);
		PartySignaturePo signature = new PartySignaturePo();
		signature.setAttaId("file1");
		vo.setSignature(signature);
		vo.setUserRightsPoList(new ArrayList<>(List.of(new PartyUserRightsPo(), new PartyUserRightsPo())));
		PartyEmployeePo po = new PartyEmployeePo();
		po.setName("n" + user.getAccount());
		po.setAccount(user.getAccount());
		po.setStatus("actived");
		// The cascade gives po an id and saves the signature and both rights rows against it.
		partyEmployee.createByCascade(vo, po);

		// The signature was given no type, yet it is found under "picture", at version 1.
		PartySignaturePo saved = signatureRepository.getByEntityId(po.getId(), "picture");
		assertEquals("file1", saved.getAttaId());
		assertEquals(1, saved.getVersion());
		assertEquals(2, userRightsRepository.findByUserId(po.getId()).size());
	}

	/** a new signature replaces the old one with the next version; rights rows kept, added and dropped to match the list */
	@Test
	void signaturesAreVersionedAndRightsFollowTheirList() {
		// A random id serves as the user; no employee row is needed for signatures or rights.
		String user = OrgQueryData.id();
		PartySignaturePo first = new PartySignaturePo();
		first.setAttaId("a1");
		partySignature.createSignature(first, user, "picture");
		PartySignaturePo second = new PartySignaturePo();
		second.setAttaId("a2");
		// The update replaces attachment a1 with a2 and raises the version to 2.
		partySignature.updateSignature(second, user, "picture");
		PartySignaturePo now = signatureRepository.getByEntityId(user, "picture");
		assertEquals("a2", now.getAttaId());
		assertEquals(2, now.getVersion());
		// An update with no attachment removes the signature altogether.
		partySignature.updateSignature(new PartySignaturePo(), user, "picture");
		assertNull(signatureRepository.getByEntityId(user, "picture"));
		// save takes the current user from the context. The context is reset in finally so later
		// code does not run as this user.
		ContextUtil.setCurrentUserId(user);
		try {
			PartySignaturePo own = new PartySignaturePo();
			own.setType("stamp");
			partySignature.save(own);
			assertEquals(1, signatureRepository.getByEntityId(user, "stamp").getVersion());
		} finally {
			ContextUtil.setCurrentUserId(null);
		}

		userRights.createUserRights(new ArrayList<>(List.of(new PartyUserRightsPo(), new PartyUserRightsPo())), user);
		PartyUserRightsPo kept = userRightsRepository.findByUserId(user).get(0);
		// Passing an existing row and a new one keeps the first row's id, adds one and drops the
		// other, so there are two rows in total.
		userRights.updateUserRights(new ArrayList<>(List.of(kept, new PartyUserRightsPo())), user);
		List<String> rows = userRightsRepository.findByUserId(user).stream().map(r -> r.getId()).collect(Collectors.toList());
		assertEquals(2, rows.size());
		assertTrue(rows.contains(kept.getId()));
		// A null list removes every rights row of the user.
		userRights.updateUserRights(null, user);
		assertEquals(List.of(), userRightsRepository.findByUserId(user));

		String role = OrgQueryData.id();
		roleRights.saveRoleRights(new ArrayList<>(List.of(new PartyRoleRightsPo(), new PartyRoleRightsPo())), role);
		PartyRoleRightsPo keep = roleRightsRepository.findByRoleId(role).get(0);
		// Saving a list with only keep drops the other row.
		roleRights.saveRoleRights(new ArrayList<>(List.of(keep)), role);
		assertEquals(List.of(keep.getId()), roleRightsRepository.findByRoleId(role).stream().map(r -> r.getId()).collect(Collectors.toList()));
		roleRights.deleteByRoleId(role);
		assertEquals(List.of(), roleRightsRepository.findByRoleId(role));
	}
}
