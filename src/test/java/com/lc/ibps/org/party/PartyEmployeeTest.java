/*
 * Integration tests of the PartyEmployee domain object, checked through repositories and JDBC
 * reads of the tables it writes. The vo helper pairs an employee with a user of the same account.
 * The employee helper creates one by cascade and returns the id the cascade generated. The
 * position and group helpers create rows for those ids. The rel, hasRole, groups and attrValues
 * helpers read back relations, user roles, group memberships and attribute values. Every fixture
 * uses fresh unique ids, so rows from other tests do not interfere, and ids such as "missing"
 * exist in no table. The limit helper reads lock records back through the due-time query.
 */
package com.lc.ibps.org.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.LockMode;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.api.org.service.IPartyUserLimitMgrService;
import com.lc.ibps.api.org.service.IPartyUserLimitService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyAttrValueVo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.PartyPositionVo;
import com.lc.ibps.org.party.persistence.vo.PartyRoleVo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyUniqueRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;
import com.lc.ibps.org.repository.PartySignatureRepository;
import com.lc.ibps.org.repository.PartyUserRightsRepository;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class PartyEmployeeTest {

	@Autowired
	private PartyEmployee partyEmployee;
	@Autowired
	private PartyEmployeeRepository employeeRepository;
	@Autowired
	private PartyEntityRepository entityRepository;
	@Autowired
	private PartyUserRepository userRepository;
	@Autowired
	private PartyRelRepository relRepository;
	@Autowired
	private PartyUserRoleRepository userRoleRepository;
	@Autowired
	private PartyUserGroupRepository userGroupRepository;
	@Autowired
	private PartyUniqueRepository uniqueRepository;
	@Autowired
	private PartyUserRightsRepository rightsRepository;
	@Autowired
	private PartySignatureRepository signatureRepository;
	@Autowired
	private PartyPosition partyPosition;
	@Autowired
	private PartyOrg partyOrg;
	@Autowired
	private IPartyUserLimitService limitService;
	@Autowired
	private IPartyUserLimitMgrService limitMgrService;
	@Autowired
	private JdbcTemplate jdbc;

	private static String key() {
		return UniqueIdUtil.getId();
	}

	private PartyEmployeeVo vo(String account) {
		PartyEmployeePo po = new PartyEmployeePo();
		po.setName("emp" + account);
		po.setAccount(account);
		// "actived" is the status the recovery and unlock checks compare against.
		po.setStatus("actived");
		PartyUserPo user = new PartyUserPo();
		user.setAccount(account);
		user.setName("user" + account);
		PartyEmployeeVo vo = new PartyEmployeeVo();
		vo.setPartyEmployeePo(po);
		vo.setUser(user);
		return vo;
	}

	private String employee() {
		PartyEmployeeVo vo = vo("a" + key());
		partyEmployee.createByCascade(vo, vo.getPartyEmployeePo());
		// createByCascade sets the generated id on the employee object it is given, which is read
		// back here.
		return vo.getPartyEmployeePo().getId();
	}

	private PartyEmployeePo emp(String id) {
		return employeeRepository.get(id);
	}

	private String position(String relRoles) {
		PartyPositionPo po = new PartyPositionPo();
		po.setName("pos");
		// The test below expects that leaving a position drops the role named here.
		po.setRelRoles(relRoles);
		partyPosition.create(po);
		return po.getId();
	}

	private String group() {
		String id = key();
		// Groups are inserted directly because addGroup is expected to join only groups that
		// already exist.
		jdbc.update("INSERT INTO IBPS_PARTY_GROUP (ID_, GROUP_ALIAS_) VALUES (?, ?)", id, "g" + id);
		return id;
	}

	private boolean rel(String main, String sub, PartyRelType type) {
		// A relation exists when a row with that main id, sub id and type is found.
		return relRepository.getByMainIdSubIdBiz(main, sub, type) != null;
	}

	private boolean hasRole(String userId, String roleId) {
		return userRoleRepository.getByUserIdAndRoleId(userId, roleId) != null;
	}

	private List<String> groups(String userId) {
		return userGroupRepository.findByUserId(userId).stream().map(PartyUserGroupPo::getGroupId).collect(Collectors.toList());
	}

	private List<String> attrValues(String userId) {
		return jdbc.queryForList("SELECT VALUE_ FROM IBPS_PARTY_ATTR_VALUE WHERE PARTY_ID_ = ?", String.class, userId);
	}

	private PartyPositionVo positionVo(String id, boolean mainPost, boolean principal) {
		PartyPositionVo vo = new PartyPositionVo();
		vo.setId(id);
		vo.setIsMainPost(mainPost);
		vo.setIsPrincipal(principal);
		return vo;
	}

	private PartyRoleVo roleVo(String id, boolean canDelete) {
		PartyRoleVo vo = new PartyRoleVo();
		vo.setId(id);
		vo.setCanDelete(canDelete);
		return vo;
	}

	private PartyAttrValueVo attrVo(String attrId, String value) {
		PartyAttrValueVo vo = new PartyAttrValueVo();
		vo.setAttrId(attrId);
		vo.setValue(value);
		return vo;
	}

	private PartyUserGroupPo groupPo(String groupId) {
		PartyUserGroupPo po = new PartyUserGroupPo();
		po.setGroupId(groupId);
		return po;
	}

	private PartySignaturePo signature(String attaId) {
		PartySignaturePo po = new PartySignaturePo();
		po.setAttaId(attaId);
		return po;
	}

	/** The limit of an account, found among the auto locks due by the given time. */
	private PartyUserLimitPo limit(String account, Date time) {
		// Only AUTO locks due by the given time are returned. A limit due at T is absent at T
		// minus 2 minutes and present at T plus 1 minute, as the last test shows.
		String json = limitService.findByUnlockTime(LockMode.AUTO, time);
		List<PartyUserLimitPo> limits = JSONUtil.toList(json, PartyUserLimitPo.class);
		// Only the first match is kept, and null means the account has no such lock.
		return limits.stream().filter(l -> account.equals(l.getAccount())).findFirst().orElse(null);
	}

	/** Job 3: an employee is created with its entity and unique row, updated, removed (logically) and recovered. */
	@Test
	void employeeIsCreatedUpdatedRemovedAndRecovered() {
		String id = employee();
		String account = emp(id).getAccount();
		// The entity row takes the account as its alias, and the unique row keeps the account.
		assertEquals(account, entityRepository.get(id).getAlias());
		assertEquals(account, uniqueRepository.get(id).getAccount());

		PartyEmployeePo po = emp(id);
		po.setName("renamed" + id);
		partyEmployee.update(po);
		assertEquals("renamed" + id, entityRepository.get(id).getName());

		String role = "r" + key(), group = group(), org = "o" + key();
		partyEmployee.addRole(id, role);
		partyEmployee.addGroup(id, group);
		partyEmployee.addManager(org, new String[] { id });
		partyEmployee.addOrgInfo(org, new String[] { id });
		// The unknown id "missing" is expected to be skipped without failing the call.
		partyEmployee.removeByIds(id, "missing");
		po = emp(id);
		// Removal is logical: the row stays, with status "deleted" and its org cleared to "". Its
		// roles, groups, relations and unique row go.
		assertEquals("deleted", po.getStatus());
		assertEquals("", po.getGroupID());
		assertFalse(hasRole(id, role));
		assertTrue(groups(id).isEmpty());
		assertTrue(relRepository.findByMainPidOrSubPid(id, id).isEmpty());
		assertNull(uniqueRepository.get(id));

		// Recovery reactivates the row and restores its unique row with the same account.
		partyEmployee.recovery(new String[] { id });
		assertEquals("actived", emp(id).getStatus());
		assertEquals(account, uniqueRepository.get(id).getAccount());
	}

	/** createByCascade stores user, posts, roles a user may hold, attributes, groups, rights and signature; updateByCascade replaces them. */
	@Test
	void employeeIsCreatedAndUpdatedByCascade() {
		String p1 = position(null), p2 = position(null);
		String r1 = "r" + key(), r2 = "r" + key(), g1 = group(), g2 = group();
		PartyEmployeeVo vo = vo("a" + key());
		// p1 is both main post and principal, while p2 is neither.
		vo.setPositionVoList(List.of(positionVo(p1, true, true), positionVo(p2, false, false)));
		// Only r1, which is marked canDelete, is expected to be assigned; r2 is not.
		vo.setRoleVoList(List.of(roleVo(r1, true), roleVo(r2, false)));
		vo.setAttrValueVoList(List.of(attrVo("attr", "v1")));
		vo.setUserGroupPoList(List.of(groupPo(g1)));
		vo.setUserRightsPoList(List.of(new PartyUserRightsPo()));
		vo.setSignature(signature("att1"));
		partyEmployee.createByCascade(vo, vo.getPartyEmployeePo());
		String id = vo.getPartyEmployeePo().getId();

		// The post ids are stored comma-joined in list order.
		assertEquals(p1 + "," + p2, emp(id).getPositions());
		assertEquals(vo.getUser().getAccount(), userRepository.get(id).getAccount());
		assertTrue(rel(p1, id, PartyRelType.MAIN_POST) && rel(p1, id, PartyRelType.PRINCIPAL));
		assertFalse(rel(p2, id, PartyRelType.MAIN_POST));
		assertTrue(hasRole(id, r1) && rel(r1, id, PartyRelType.USER_ROLE));
		assertFalse(hasRole(id, r2));
		assertEquals(List.of("v1"), attrValues(id));
		assertEquals(List.of(g1), groups(id));
		assertEquals(1, rightsRepository.findByUserId(id).size());
		// The first stored signature of type "picture" has version 1.
		assertEquals(1, signatureRepository.getByEntityId(id, "picture").getVersion());

		// The update keeps the employee's own account, so the uniqueness check passes.
		PartyEmployeeVo update = vo(emp(id).getAccount());
		update.getUser().setIsSuper("Y");
		update.setPositionVoList(List.of(positionVo(p2, true, false)));
		update.setRoleVoList(List.of(roleVo(r2, true)));
		update.setAttrValueVoList(List.of(attrVo("attr", "v2")));
		update.setUserGroupPoList(List.of(groupPo(g2)));
		update.setSignature(signature("att2"));
		PartyEmployeePo po = emp(id);
		// The cascade replaces rather than merges: p1, r1, v1 and g1 go, and the rights go too
		// because the update carries none.
		partyEmployee.updateByCascade(update, po);

		assertEquals(p2, emp(id).getPositions());
		assertEquals("Y", userRepository.get(id).getIsSuper());
		assertTrue(rel(p2, id, PartyRelType.MAIN_POST));
		assertFalse(hasRole(id, r1) || rel(r1, id, PartyRelType.USER_ROLE));
		assertTrue(hasRole(id, r2));
		assertEquals(List.of("v2"), attrValues(id));
		assertEquals(List.of(g2), groups(id));
		assertTrue(rightsRepository.findByUserId(id).isEmpty());
		assertEquals("att2", signatureRepository.getByEntityId(id, "picture").getAttaId());

		PartyEmployeeVo noUser = vo("a" + key());
		noUser.setUser(null);
		// A cascade without a user is refused with OrgException.
		assertThrows(OrgException.class, () -> partyEmployee.createByCascade(noUser, noUser.getPartyEmployeePo()));
	}

	/** An account another employee holds is refused on create and on update; an employee keeps its own account on update. */
	@Test
	void aDuplicateAccountIsRefused() {
		String first = employee(), second = employee();
		String account = emp(first).getAccount();
		PartyEmployeeVo twin = vo(account);
		BaseException e = assertThrows(BaseException.class, () -> partyEmployee.createByCascade(twin, twin.getPartyEmployeePo()));
		assertEquals(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(), e.getState());

		PartyEmployeePo po = emp(second);
		po.setAccount(account);
		assertThrows(BaseException.class, () -> partyEmployee.update(po));
		// Updating first with its own unchanged account is allowed.
		partyEmployee.update(emp(first));
	}

	/** The QQ account, not the QQ number, is kept unique. */
	@Test
	void aDuplicateQqAccountIsRefused() {
		PartyEmployeeVo first = vo("a" + key()), second = vo("a" + key()), twin = vo("a" + key());
		first.getPartyEmployeePo().setQq("n" + key());
		first.getPartyEmployeePo().setQqAccount("q" + key());
		partyEmployee.createByCascade(first, first.getPartyEmployeePo());
		// Second's QQ account equals first's QQ number, which is allowed because only QQ accounts
		// are compared.
		second.getPartyEmployeePo().setQqAccount(first.getPartyEmployeePo().getQq());
		partyEmployee.createByCascade(second, second.getPartyEmployeePo());
		twin.getPartyEmployeePo().setQqAccount(first.getPartyEmployeePo().getQqAccount());
		assertThrows(BaseException.class, () -> partyEmployee.createByCascade(twin, twin.getPartyEmployeePo()));
	}

	/** addOrg puts the user into the org; leaving a post without roles still drops the roles of the next posts left. */
	@Test
	void addOrgAndRemovePosInfo() {
		String role = "r" + key(), bare = position(null), pos = position(role), org = "o" + key(), u = employee();
		partyEmployee.addOrg(u, org);
		assertEquals(org, emp(u).getGroupID());
		// bare brings no role, while pos brings role, and it is listed second.
		partyEmployee.addPosition(u, bare + "," + pos, null);
		partyEmployee.addRole(u, role);
		// Because bare is removed first, the assert shows the loop goes on to pos and drops its
		// role.
		partyEmployee.removePosInfo(u, bare + "," + pos);
		assertFalse(hasRole(u, role));
	}

	/** updateByCascade of an employee edited without a signature. */
	@Test
	void employeeIsUpdatedByCascadeWithoutSignature() {
		String id = employee();
		PartyEmployeeVo update = vo(emp(id).getAccount());
		update.getUser().setIsSuper("Y");
		partyEmployee.updateByCascade(update, emp(id));
		assertEquals("Y", userRepository.get(id).getIsSuper());
	}

	/** Job 4: employees are put into and out of positions and orgs; leaving either drops the roles it brought. */
	@Test
	void positionsAndOrgsAreAssigned() {
		String role = "r" + key(), orgRole = "r" + key();
		String pos = position(role), other = position(null);
		String u1 = employee(), u2 = employee();
		// "missing" is skipped, and adding u1 again does not repeat pos in u1's positions.
		partyEmployee.addUsertoPos(pos, new String[] { u1, u2, "missing" });
		partyEmployee.addUsertoPos(pos, new String[] { u1 });
		assertEquals(pos, emp(u1).getPositions());
		assertEquals(pos, emp(u2).getPositions());

		partyEmployee.addRole(u1, role);
		partyEmployee.assignMainPost(pos, u1);
		// Removing u1 from pos clears its positions to "" and drops both the role pos brought and
		// u1's main post there, while u2 keeps pos.
		partyEmployee.removePositionInfo(pos, new String[] { u1 });
		assertEquals("", emp(u1).getPositions());
		assertFalse(hasRole(u1, role) || rel(pos, u1, PartyRelType.MAIN_POST));
		assertEquals(pos, emp(u2).getPositions());

		partyEmployee.addPosition(u1, pos + "," + other, null);
		assertEquals(pos + "," + other, emp(u1).getPositions());

		PartyOrgPo org = new PartyOrgPo();
		org.setName("org");
		org.setOrgAlias("o" + key());
		// The org's role is the one that removeOrgInfo is expected to take away from members who
		// leave.
		org.setRoleIDs(orgRole);
		partyOrg.create(org);
		partyEmployee.addOrgInfo(org.getId(), new String[] { u1, u2 });
		assertEquals(org.getId(), emp(u1).getGroupID());
		partyEmployee.addRole(u1, orgRole);
		partyEmployee.removeOrgInfo(org.getId(), new String[] { u1 });
		assertEquals("", emp(u1).getGroupID());
		assertFalse(hasRole(u1, orgRole));
		assertEquals(org.getId(), emp(u2).getGroupID());
	}

	/** One main post per employee; principals and org managers are set and removed. */
	@Test
	void mainPostPrincipalAndManagers() {
		String p1 = position(null), p2 = position(null), org = "o" + key();
		String u = employee();
		partyEmployee.assignMainPost(p1, u);
		// An employee has at most one main post, so assigning p2 moves it off p1.
		partyEmployee.assignMainPost(p2, u);
		assertFalse(rel(p1, u, PartyRelType.MAIN_POST));
		assertTrue(rel(p2, u, PartyRelType.MAIN_POST));
		partyEmployee.removeMainPost(p2, u);
		assertFalse(rel(p2, u, PartyRelType.MAIN_POST));

		partyEmployee.assignPrincipal(p1, u);
		assertTrue(rel(p1, u, PartyRelType.PRINCIPAL));
		partyEmployee.removePrincipal(p1, u);
		assertFalse(rel(p1, u, PartyRelType.PRINCIPAL));

		partyEmployee.addManager(org, new String[] { u });
		assertTrue(relRepository.isOrgManager(u));
		partyEmployee.removeManager(org, new String[] { u });
		assertFalse(relRepository.isOrgManager(u));
	}

	/** addUnder refuses a link that exists and one that would make a superior (at any distance) a subordinate. */
	@Test
	void addUnderRefusesCycles() {
		String boss = employee(), s1 = employee(), s2 = employee(), worker = employee();
		partyEmployee.addUnder(s1, new String[] { worker });
		partyEmployee.addUnder(s2, new String[] { worker });
		// worker is under s1 and under s2, and s2 is under boss, so boss is worker's superior at
		// distance two.
		partyEmployee.addUnder(boss, new String[] { s2 });
		assertTrue(rel(s1, worker, PartyRelType.UNDER));

		BaseException exists = assertThrows(BaseException.class, () -> partyEmployee.addUnder(s1, new String[] { worker }));
		assertEquals(StateEnum.ERROR_EMPLOYEE_REL_EXIST.getCode(), exists.getState());
		// s1 is a direct superior and boss an indirect one; putting either under worker is refused
		// with the same state.
		for (String superior : List.of(s1, boss)) {
			BaseException cycle = assertThrows(BaseException.class, () -> partyEmployee.addUnder(worker, new String[] { superior }));
			assertEquals(StateEnum.ERROR_EMPLOYEE_CANNOT_ADD_SUPERIOR_LEADER.getCode(), cycle.getState());
		}
		partyEmployee.removeUnder(s1, new String[] { worker });
		assertFalse(rel(s1, worker, PartyRelType.UNDER));
	}

	/** Roles are added once and removed; only existing groups are joined, once, and left. */
	@Test
	void rolesAndGroups() {
		String u = employee(), r1 = "r" + key(), r2 = "r" + key(), g = group();
		// The empty segment in ",," is skipped, and adding r1 a second time creates no duplicate.
		partyEmployee.addRole(u, r1 + ",," + r2);
		partyEmployee.addRole(u, r1);
		assertTrue(hasRole(u, r1) && hasRole(u, r2) && rel(r1, u, PartyRelType.USER_ROLE));
		partyEmployee.removeRole(u, r1);
		assertFalse(hasRole(u, r1) || rel(r1, u, PartyRelType.USER_ROLE));
		assertTrue(hasRole(u, r2));

		// "missing" names no group row, so only g is joined, and joining g again adds nothing.
		partyEmployee.addGroup(u, g + ",missing");
		partyEmployee.addGroup(u, g);
		assertEquals(List.of(g), groups(u));
		partyEmployee.removeGroup(u, g);
		assertTrue(groups(u).isEmpty());
	}

	/** Job 5: disable, lock and unlock by id or account; locks are kept as user limits; repeats are refused. */
	@Test
	void accountsAreDisabledLockedAndUnlocked() {
		String u = employee();
		String account = emp(u).getAccount();
		partyEmployee.disable(u);
		assertEquals("disabled", emp(u).getStatus());
		BaseException again = assertThrows(BaseException.class, () -> partyEmployee.disable(u));
		// A repeated disable reports the code named for a locked user.
		assertEquals(StateEnum.ILLEGAL_USER_IS_LOCK_CANNOT_REPEAT_OPERATION.getCode(), again.getState());
		assertThrows(OrgException.class, () -> partyEmployee.disable("missing"));

		partyEmployee.lock(u, LockMode.AUTO.getValue(), 30);
		assertEquals("locked", emp(u).getStatus());
		// The lock argument counts minutes, so 30 means an unlock time 1,800,000 ms after the lock
		// time. The probe at now plus 31 minutes makes that lock due.
		PartyUserLimitPo limit = limit(account, new Date(System.currentTimeMillis() + 31 * 60000L));
		assertEquals(30 * 60000L, limit.getUnlockTime().getTime() - limit.getLockTime().getTime());

		partyEmployee.unlock(u);
		assertEquals("actived", emp(u).getStatus());
		// Unlocking removes the limit row as well as restoring the status.
		assertNull(limit(account, new Date(System.currentTimeMillis() + 31 * 60000L)));
		BaseException active = assertThrows(BaseException.class, () -> partyEmployee.unlock(u));
		assertEquals(StateEnum.ILLEGAL_USER_IS_ACTIVATED_CANNOT_REPEAT_OPERATION.getCode(), active.getState());

		partyEmployee.lockByAccount(account, LockMode.AUTO.getValue(), 5);
		assertEquals("locked", emp(u).getStatus());
		assertNotNull(limit(account, new Date(System.currentTimeMillis() + 6 * 60000L)));
		assertThrows(OrgException.class, () -> partyEmployee.lockByAccount("missing" + key(), LockMode.AUTO.getValue(), 5));
		// Accounts are comma-separated, and the unknown one is ignored.
		partyEmployee.unlockByAccount(account + ",missing");
		assertEquals("actived", emp(u).getStatus());
		assertNull(limit(account, new Date(System.currentTimeMillis() + 6 * 60000L)));
	}

	/** User limits are saved from JSON, found once their unlock time is due, and deleted by account. */
	@Test
	void userLimitsAreSavedFoundAndDeleted() {
		String account = "a" + key();
		long due = System.currentTimeMillis() + 10 * 60000L;
		// unlockTime is given in epoch milliseconds, 10 minutes ahead, with lockMode "auto".
		limitMgrService.save("{\"account\":\"" + account + "\",\"lockMode\":\"auto\",\"unlockTime\":" + due + "}");
		assertNull(limit(account, new Date(due - 2 * 60000L)));
		assertNotNull(limit(account, new Date(due + 60000L)));
		limitMgrService.deleteByAccount(account);
		assertNull(limit(account, new Date(due + 60000L)));
		// An empty JSON string is refused with BaseException.
		assertThrows(BaseException.class, () -> limitMgrService.save(""));
	}
}
