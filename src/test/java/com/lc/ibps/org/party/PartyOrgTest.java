/*
 * Runs Spring Boot integration tests against the org domain objects and their repositories,
 * building every fixture through the real create calls instead of inserting rows. The org helper
 * creates an org under a given parent with a name and alias made unique by a fresh id, so the
 * alias uniqueness check never trips over fixtures. The employee helper creates an employee and a
 * user row that share one id. Each test then reads back through the repositories to check that org
 * writes show up in the entity tree (parent, path, depth, sort number), in relations and in
 * administrator records.
 */
package com.lc.ibps.org.party;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PartyOrgTest {

	/**
	 * Writes go through the domain objects such as partyOrg, and checks read through the
	 * repositories.
	 */
	@Autowired
	private PartyOrg partyOrg;
	@Autowired
	private PartyOrgRepository orgRepository;
	@Autowired
	private PartyEntityRepository entityRepository;
	@Autowired
	private PartyOrgAuth partyOrgAuth;
	@Autowired
	private PartyOrgAuthRepository authRepository;
	@Autowired
	private PartyEmployee partyEmployee;
	@Autowired
	private PartyUser partyUser;
	@Autowired
	private PartyPosition partyPosition;
	@Autowired
	private PartyRelRepository relRepository;

	/**
	 * Returns the id that create sets on the passed object. Tests pass "0" as the parent of a
	 * top-level org, and the children of such an org sit at depth 2.
	 */
	private String org(String parentId, String roleIds, String level) {
		PartyOrgPo po = new PartyOrgPo();
		// One fresh key feeds both the name and the alias, so two calls never share an alias.
		String key = UniqueIdUtil.getId();
		po.setName("org" + key);
		po.setOrgAlias("o" + key);
		po.setParentId(parentId);
		po.setRoleIDs(roleIds);
		po.setLevel(level);
		partyOrg.create(po);
		return po.getId();
	}

	private String org(String parentId) {
		return org(parentId, null, null);
	}

	/**
	 * Reads the entity-tree row that shares its id with an org, employee or position; it is null
	 * once the party is deleted.
	 */
	private PartyEntityPo entity(String id) {
		return entityRepository.get(id);
	}

	/**
	 * A null orgId gives an employee in no org. The user row reuses the employee id and account,
	 * and repositoryQueries passes this employee's entity alias as its account.
	 */
	private String employee(String orgId) {
		PartyEmployeePo po = new PartyEmployeePo();
		String account = "a" + UniqueIdUtil.getId();
		po.setName("emp" + account);
		po.setAccount(account);
		po.setGroupID(orgId);
		po.setStatus("actived");
		partyEmployee.create(po);
		PartyUserPo user = new PartyUserPo();
		user.setId(po.getId());
		user.setAccount(account);
		partyUser.create(user);
		return po.getId();
	}

	/**
	 * Keeps list order, so assertions built on it also check the order the repository returns.
	 */
	private List<String> ids(List<PartyOrgPo> orgs) {
		return orgs.stream().map(PartyOrgPo::getId).collect(Collectors.toList());
	}

	/** Job 1: an org created under a parent mirrors into the entity tree; update renames both; delete removes both and its relations. */
	@Test
	void orgIsCreatedUnderAParentUpdatedAndDeleted() {
		String root = org("0");
		String child = org(root);
		PartyEntityPo entity = entity(child);
		assertEquals(root, entity.getParentId());
		// A child's path is the parent's path followed by the child id and a dot: parent path P
		// gives "P" + childId + ".".
		assertEquals(entity(root).getPath() + child + ".", entity.getPath());
		assertEquals(2, entity.getDepth());

		PartyOrgPo po = orgRepository.get(child);
		po.setName("renamed" + child);
		po.setOrgAlias("r" + child);
		partyOrg.update(po);
		assertEquals("renamed" + child, orgRepository.get(child).getName());
		assertEquals("r" + child, entity(child).getAlias());

		// The manager relation is added before the delete so the relation check proves delete also
		// clears relations in which the org is on either side.
		String manager = employee(null);
		partyEmployee.addManager(child, new String[] { manager });
		partyOrg.delete(child);
		assertNull(orgRepository.get(child));
		assertNull(entity(child));
		assertTrue(relRepository.findByMainPidOrSubPid(child, child).isEmpty());
	}

	/** A parent that does not exist, or is an org marked deleted, is refused; an alias already used is refused. */
	@Test
	void missingParentAndDuplicateAliasAreRefused() {
		PartyOrgPo po = new PartyOrgPo();
		po.setName("n");
		po.setOrgAlias("o" + UniqueIdUtil.getId());
		// The random parent id matches no org.
		po.setParentId("missing" + UniqueIdUtil.getId());
		assertThrows(OrgException.class, () -> partyOrg.create(po));

		String deleted = org("0");
		PartyOrgPo parent = orgRepository.get(deleted);
		// A parent marked "deleted" through update is refused in the same way as a missing one; po
		// is reused with only its parent changed.
		parent.setStatus("deleted");
		partyOrg.update(parent);
		po.setParentId(deleted);
		assertThrows(OrgException.class, () -> partyOrg.create(po));

		PartyOrgPo twin = new PartyOrgPo();
		twin.setName("twin");
		twin.setOrgAlias(parent.getOrgAlias());
		twin.setParentId("0");
		// The duplicate alias is reported as a BaseException whose state code is compared, not
		// only its type.
		assertEquals(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(), assertThrows(BaseException.class, () -> partyOrg.create(twin)).getState());
	}

	/** Children get sort numbers 1, 2, 3 under their parent; moveAsc swaps with the previous sibling; sortSave renumbers. */
	@Test
	void sortNumbersMoveUpAndSortSave() {
		String root = org("0");
		String a = org(root), b = org(root), c = org(root);
		// Sort numbers follow creation order under the parent.
		assertEquals(List.of(1L, 2L, 3L), List.of(entity(a).getSn(), entity(b).getSn(), entity(c).getSn()));

		// c goes from 3 to 2 and b, its previous sibling, takes 3.
		partyOrg.moveAsc(c);
		assertEquals(2L, entity(c).getSn());
		assertEquals(3L, entity(b).getSn());
		// a already has sn 1 and has no previous sibling, so it stays at 1.
		partyOrg.moveAsc(a);
		assertEquals(1L, entity(a).getSn());

		// The array order becomes the new numbering, starting at 1.
		partyOrg.sortSave(new String[] { b, c, a });
		assertEquals(List.of(1L, 2L, 3L), List.of(entity(b).getSn(), entity(c).getSn(), entity(a).getSn()));
	}

	/** Moving an org rewrites its path and every descendant's path (and depth) under the target. */
	@Test
	void moveRewritesTheSubtree() {
		String source = org("0"), target = org("0");
		String moved = org(source);
		String grandchild = org(moved);
		// target gets one child before the move, so the moved org lands after it with sn 2.
		org(target);

		partyOrg.move(target, orgRepository.get(moved));
		String targetPath = entity(target).getPath();
		assertEquals(target, entity(moved).getParentId());
		assertEquals(targetPath + moved + ".", entity(moved).getPath());
		assertEquals(2L, entity(moved).getSn());
		PartyEntityPo child = entity(grandchild);
		// The grandchild's path is rebuilt from the target's path, and its depth drops to 3 under
		// a top-level target.
		assertEquals(targetPath + moved + "." + grandchild + ".", child.getPath());
		assertEquals(3, child.getDepth());
		assertTrue(ids(orgRepository.findByParentId(source)).isEmpty());
	}

	/** After move and moveAsc the org read through its repository has the new parent, path and sort numbers, not the cached ones. */
	@Test
	void movedOrgIsReadWithItsNewTreeColumns() {
		String source = org("0"), target = org("0");
		String moved = org(source), grandchild = org(moved), sibling = org(target);
		// These rows are read before the move, so any copy held from this read would make the
		// later assertions fail if it were served again.
		List.of(grandchild, sibling).forEach(orgRepository::get);
		partyOrg.move(target, orgRepository.get(moved));
		assertEquals(target, orgRepository.get(moved).getParentId());
		assertEquals(entity(grandchild).getPath(), orgRepository.get(grandchild).getPath());
		partyOrg.moveAsc(moved);
		// Before the call sibling had sn 1 and moved had 2; moveAsc swaps them.
		assertEquals(List.of(2L, 1L), List.of(orgRepository.get(sibling).getSn(), orgRepository.get(moved).getSn()));
	}

	/** addRoleIds merges role ids without repeats; modifyRoleIds removes the given ones; role look-ups walk up the parents. */
	@Test
	void rolesAreAddedRemovedAndFoundUpTheTree() {
		String r1 = "r" + UniqueIdUtil.getId(), r2 = "r" + UniqueIdUtil.getId();
		String root = org("0", r1, null);
		String child = org(root);

		PartyOrgPo po = new PartyOrgPo();
		po.setId(root);
		// r1 is already on root, so merging "r2,r1" stores each id once. The stored order is not
		// asserted, which is why the split list is sorted.
		po.setRoleIDs(r2 + "," + r1);
		partyOrg.addRoleIds(po);
		assertEquals(List.of(r1, r2), List.of(orgRepository.get(root).getRoleIDs().split(",")).stream().sorted().collect(Collectors.toList()));
		assertEquals(List.of(root), ids(orgRepository.findByRoleId(r2)));
		// child holds no roles, so the lookup climbs to root, the nearest ancestor holding r2.
		assertEquals(root, orgRepository.getByRoleIdAndOrgId(r2, child).getId());

		po.setRoleIDs(r2);
		// Only the ids given are removed, which leaves exactly r1.
		partyOrg.modifyRoleIds(po);
		assertEquals(r1, orgRepository.get(root).getRoleIDs());
		assertTrue(orgRepository.findByRoleId(r2).isEmpty());
		assertNull(orgRepository.getByRoleIdAndOrgId(r2, child));
	}

	/** The repository's look-ups: by alias, parent (paged), member, member's account, level, and the level query. */
	@Test
	void repositoryQueries() {
		String level = "l" + UniqueIdUtil.getId();
		String root = org("0");
		String a = org(root, null, level), b = org(root);
		String alias = orgRepository.get(a).getOrgAlias();
		assertTrue(orgRepository.isExistAlias(alias));
		// The two-argument form leaves out the org with the given id, so an org's own alias is not
		// a clash.
		assertFalse(orgRepository.isExistAlias(a, alias));
		assertEquals(a, orgRepository.getByAlias(alias).getId());

		assertEquals(List.of(a, b), ids(orgRepository.findByParentId(root)));
		// Page(1, 1) asks for the first page of one row. The result is a PageList whose total
		// still counts both children.
		List<PartyOrgPo> page = orgRepository.queryByParentId(root, new Page(1, 1));
		assertEquals(List.of(a), ids(page));
		assertEquals(2, ((PageList<PartyOrgPo>) page).getPageResult().getTotalCount());

		String user = employee(b);
		assertEquals(List.of(b), ids(orgRepository.findByUserId(user)));
		assertEquals(List.of(b), ids(orgRepository.findByUserAccount(entity(user).getAlias())));
		assertEquals(List.of(a), ids(orgRepository.findByLevelIds(List.of(level))));
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("LEVEL_", level, level, QueryOP.EQUAL);
		assertEquals(List.of(a), ids(orgRepository.queryWithLevel(filter)));
		// containsAll is used because findAll also returns orgs made by other tests.
		assertTrue(ids(orgRepository.findAll()).containsAll(List.of(root, a, b)));
	}

	/** canDelete refuses an org with child orgs, members, positions or other relations, and passes a bare one. */
	@Test
	void canDeleteRefusesOrgsInUse() {
		String withChild = org("0");
		org(withChild);
		String withMember = org("0");
		employee(withMember);
		String withPosition = org("0");
		PartyPositionPo pos = new PartyPositionPo();
		pos.setName("pos");
		pos.setOrgID(withPosition);
		partyPosition.create(pos);
		String withRel = org("0");
		// withRel has only a manager relation; the manager, made with a null org, is not a member.
		partyEmployee.addManager(withRel, new String[] { employee(null) });

		for (String id : List.of(withChild, withMember, withPosition, withRel)) {
			// The id is passed as the failure message so a failing case names its org.
			assertThrows(OrgException.class, () -> orgRepository.canDelete(new String[] { id }), id);
		}
		// A bare new org together with an id that matches nothing passes.
		assertDoesNotThrow(() -> orgRepository.canDelete(new String[] { org("0"), "missing" }));
	}

	/** A position created or updated (as the base-data sync does) keeps its row in the entity tree under its parent position. */
	@Test
	void positionIsMirroredIntoTheEntityTree() {
		PartyPositionPo parent = new PartyPositionPo(), pos = new PartyPositionPo();
		parent.setName("pos");
		partyPosition.create(parent);
		pos.setName("sub");
		pos.setPosAlias("p" + UniqueIdUtil.getId());
		pos.setParentId(parent.getId());
		partyPosition.create(pos);
		PartyEntityPo entity = entity(pos.getId());
		// The only child of the parent position gets sn 1, and its path extends the parent's path
		// as orgs do.
		assertEquals(List.of(PartyType.POSITION.getValue(), entity(parent.getId()).getPath() + pos.getId() + ".", 1L),
				List.of(entity.getPartyType(), entity.getPath(), entity.getSn()));
		pos.setName("renamed");
		partyPosition.update(pos);
		assertEquals("renamed", entity(pos.getId()).getName());
	}

	/** Job 2: org administrators are found by user and by org with names filled in; isGrade, isExist; deleting the org removes them. */
	@Test
	void orgAdministrators() {
		String org = org("0");
		String manager = employee(null);
		PartyOrgAuthPo auth = new PartyOrgAuthPo();
		auth.setManagerID(manager);
		auth.setOrgID(org);
		partyOrgAuth.create(auth);

		List<PartyOrgAuthPo> byUser = authRepository.findByUserId(manager);
		assertEquals(List.of(auth.getId()), byUser.stream().map(PartyOrgAuthPo::getId).collect(Collectors.toList()));
		// The manager and org names are filled from the entity and org rows.
		assertEquals(entity(manager).getName(), byUser.get(0).getManagerName());
		assertEquals(orgRepository.get(org).getName(), byUser.get(0).getOrgName());
		assertEquals(auth.getId(), authRepository.findByOrgId(org).get(0).getId());
		assertEquals(auth.getId(), authRepository.getByUserIdAndOrgId(manager, org).getId());
		assertTrue(authRepository.isGrade(manager));
		// isGrade answers for user ids; an org id gives false.
		assertFalse(authRepository.isGrade(org));
		// With a null record id the existing manager–org pair is a duplicate. With the record's
		// own id the same pair passes, so the check leaves out the record being edited.
		assertThrows(OrgException.class, () -> authRepository.isExist(null, manager, org));
		assertDoesNotThrow(() -> authRepository.isExist(auth.getId(), manager, org));

		partyOrg.delete(org);
		assertTrue(authRepository.findByOrgId(org).isEmpty());
		assertFalse(authRepository.isGrade(manager));
	}
}
