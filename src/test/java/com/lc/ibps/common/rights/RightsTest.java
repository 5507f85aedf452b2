/*
 * Tests permission configs, permission definitions, the SQL and entity ids built from them, and
 * the strategies that resolve a user's org, org with parent, position and role. The static user
 * helper writes a two-level org tree, a position, a role, an employee and a user-role link
 * straight into the party tables through JDBC, so the rights code has real rows to resolve. A
 * config key lists the rights types it allows, and definitions grant an entity to a rights type
 * and id. buildCrossIds and buildSqls then find the entities whose grants match the given user.
 * Errors are checked by their BaseException state codes.
 */
package com.lc.ibps.common.rights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.rights.service.IRightsConfigMgrService;
import com.lc.ibps.api.common.rights.service.IRightsConfigService;
import com.lc.ibps.api.common.rights.service.IRightsDefMgrService;
import com.lc.ibps.api.common.rights.service.IRightsDefService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.rights.strategy.impl.OrgRightsStrategy;
import com.lc.ibps.common.rights.strategy.impl.OrgSubRightsStrategy;
import com.lc.ibps.common.rights.strategy.impl.PositionRightsStrategy;
import com.lc.ibps.common.rights.strategy.impl.RoleRightsStrategy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
public class RightsTest {

	@Autowired
	private IRightsConfigMgrService configMgr;
	@Autowired
	private IRightsConfigService configService;
	@Autowired
	private IRightsDefMgrService defMgr;
	@Autowired
	private IRightsDefService defService;
	@Autowired
	private OrgRightsStrategy orgRightsStrategy;
	@Autowired
	private OrgSubRightsStrategy orgSubRightsStrategy;
	@Autowired
	private PositionRightsStrategy positionRightsStrategy;
	@Autowired
	private RoleRightsStrategy roleRightsStrategy;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * 用户 p+"U"：组织 p+"O"（上级 p+"P"）、岗位 p+"S"、角色 p+"R"
	 */
	public static String user(JdbcTemplate jdbc, String p) {
		// PATH_ lists ids from the root joined by dots with a trailing dot, and DEPTH_ counts the
		// levels, so the org has path P.O. at depth 2 under its parent.
		String entity = "INSERT INTO IBPS_PARTY_ENTITY (ID_, NAME_, PARTY_ALIAS_, PARTY_TYPE_, PARENT_ID_, PATH_, DEPTH_) VALUES (?, ?, ?, ?, ?, ?, ?)";
		jdbc.update(entity, p + "P", "parent", p + "P", "org", "0", p + "P.", 1);
		jdbc.update(entity, p + "O", "org", p + "O", "org", p + "P", p + "P." + p + "O.", 2);
		jdbc.update(entity, p + "S", "position", p + "S", "position", "0", p + "S.", 1);
		jdbc.update("INSERT INTO IBPS_PARTY_ORG (ID_, NAME_, ORG_ALIAS_) VALUES (?, 'org', ?)", p + "O", p + "O");
		jdbc.update("INSERT INTO IBPS_PARTY_POSITION (ID_, NAME_, POS_ALIAS_, ORG_ID_) VALUES (?, 'position', ?, ?)", p + "S", p + "S", p + "O");
		jdbc.update("INSERT INTO IBPS_PARTY_ROLE (ID_, NAME_, ROLE_ALIAS_) VALUES (?, 'role', ?)", p + "R", p + "R");
		// The employee is tied to the org through GROUP_ID_ and to the position through
		// POSITIONS_.
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, STATUS_, GROUP_ID_, POSITIONS_) VALUES (?, 'user', 'actived', ?, ?)", p + "U", p + "O", p + "S");
		jdbc.update("INSERT INTO IBPS_PARTY_USER_ROLE (ID_, USER_ID_, ROLE_ID_) VALUES (?, ?, ?)", p + "UR", p + "U", p + "R");
		return p + "U";
	}

	/**
	 * Runs the call, requires it to throw BaseException and compares that exception's state with
	 * the enum's code.
	 */
	private static void assertState(StateEnum state, Runnable call) {
		assertEquals(state.getCode(), assertThrows(BaseException.class, call::run).getState());
	}

	@Test
	void rightsConfigs() {
		String key = "cfg" + UniqueIdUtil.getId();
		// A JSON array instead of an object is rejected as incomplete data.
		assertState(StateEnum.ERROR_PARTY_DATA_INCOMPLETE, () -> configMgr.save("[1]"));
		// ownRights is comma separated; the later lookup expects spaces trimmed, names upper-cased
		// and the unknown "nothing" dropped, which gives ["ORG","ROLE"].
		configMgr.save("{\"key\":\"" + key + "\",\"name\":\"n\",\"ownRights\":\"org, role,nothing\"}");
		// Saving a second config with the same key is rejected as a duplicate key.
		assertState(StateEnum.ERROR_SERVICE_BUSINESS_PRIMARY_KEY_ALREADY_EXISTS, () -> configMgr.save("{\"key\":\"" + key + "\"}"));
		String id = (String) JacksonUtil.toMap(configService.getByKey(key)).get("id");
		// verify passes when the key belongs to the same id and fails when another id claims it.
		configMgr.verify(id, key);
		assertState(StateEnum.ERROR_SERVICE_BUSINESS_PRIMARY_KEY_ALREADY_EXISTS, () -> configMgr.verify("other", key));
		assertEquals("[\"ORG\",\"ROLE\"]", configService.findRightsTypeByKey(key));
		assertEquals(key, JacksonUtil.toMap(configService.get(id)).get("key"));
		assertTrue(configService.query(new DefaultQueryFilter()).contains(key));
		// An empty id array is rejected before anything is deleted.
		assertState(StateEnum.ERROR_SERVICE_ID_DATA_INCOMPLETE, () -> configMgr.deleteByIds(new String[0]));
		configMgr.deleteByIds(new String[] { id });
		// After deletion the rights-type lookup returns the JSON text "null" rather than a Java
		// null.
		assertEquals("null", configService.findRightsTypeByKey(key));
		assertNull(configService.getByKey(key));
		assertNull(configService.get(id));
	}

	@Test
	void rightsDefinitions() {
		String entity = "e" + UniqueIdUtil.getId();
		// One entity gets two definitions: an org grant and a named role grant.
		defMgr.save("news", entity, "[{\"rightsType\":\"org\",\"rightsId\":\"o1\"},{\"rightsType\":\"role\",\"rightsId\":\"r1\",\"rightsName\":\"R\"}]");
		List<Map> defs = JacksonUtil.getDTOList(defService.getByTypeId("news", entity), Map.class);
		assertEquals(2, defs.size());
		assertEquals(entity, JacksonUtil.toMap(defService.get((String) defs.get(0).get("id"))).get("entityId"));
		assertTrue(defService.query(new DefaultQueryFilter()).contains(entity));
		// removeRights takes JSON naming the entity and a rights type, and removes only that
		// type's grants, leaving the org grant.
		defMgr.removeRights("{\"entityType\":\"news\",\"entityId\":\"" + entity + "\",\"rightsType\":\"role\"}");
		defs = JacksonUtil.getDTOList(defService.getByTypeId("news", entity), Map.class);
		assertEquals("org", defs.get(0).get("rightsType"));
		assertEquals(1, defs.size());
		defMgr.deleteByIds(new String[] { (String) defs.get(0).get("id") });
		// With no definitions left the lookup returns an empty JSON array.
		assertEquals("[]", defService.getByTypeId("news", entity));
		assertNull(defService.get((String) defs.get(0).get("id")));
		// delByIdType removes every definition of the entity, here a single all grant.
		defMgr.save("news", entity, "[{\"rightsType\":\"all\"}]");
		defMgr.delByIdType("news", entity);
		assertEquals("[]", defService.getByTypeId("news", entity));
		// Input that is not JSON is rejected as incomplete data.
		assertState(StateEnum.ERROR_PARTY_DATA_INCOMPLETE, () -> defMgr.removeRights("x"));
	}

	@Test
	void dataRightsSql() {
		// One id prefix names every party row of this test, so its rows stay apart from other
		// runs.
		String p = UniqueIdUtil.getId();
		String user = user(jdbc, p);
		String key = "k" + p;
		configMgr.save("{\"key\":\"" + key + "\",\"ownRights\":\"employee,org,orgSub,position,role\"}");
		// Each row holds entity id, rights type and rights id; the user's own org, the parent
		// through orgSub, the position, the role and the user itself are expected to match, while
		// the parent through plain org, all and an unrelated role are not.
		String[][] grants = { { "byOrg", "org", p + "O" }, { "byOrgSub", "orgSub", p + "P" }, { "byParentOrg", "org", p + "P" },
				{ "byPosition", "position", p + "S" }, { "byRole", "role", p + "R" }, { "byUser", "employee", user }, { "byAll", "all", "" },
				{ "byOtherRole", "role", "x" } };
		for (String[] g : grants) {
			defMgr.save(key, g[0], "[{\"rightsType\":\"" + g[1] + "\",\"rightsId\":\"" + g[2] + "\"}]");
		}
		// A set is compared because the order of the returned ids is not fixed.
		Set<Object> ids = new HashSet<Object>(defService.buildCrossIds(key, user));
		assertEquals(new HashSet<Object>(Arrays.asList("byOrg", "byOrgSub", "byPosition", "byRole", "byUser")), ids);
		assertTrue(defService.buildCrossIds(key, "nobody" + p).isEmpty());
		String sql = defService.buildSqls(key, user);
		// buildSqls wraps the cross SQL in an ID_ IN clause.
		assertEquals("ID_ IN (" + defService.buildCrossSqls(key, user) + ")", sql);
		ContextUtil.setCurrentUserId(user);
		// The one-argument form takes the user from ContextUtil and must build the same SQL.
		assertEquals(sql, defService.buildSqls(key));
		// An unknown config key is a configuration error for both the SQL and the id builders.
		assertState(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA, () -> defService.buildSqls("none" + p, user));
		assertState(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA, () -> defService.buildCrossIds("none" + p, user));
	}

	@Test
	void rightsStrategies() {
		String p = UniqueIdUtil.getId();
		String user = user(jdbc, p);
		// Each strategy resolves the rows written by user: the org alone, the org with its parent
		// for orgSub, the position and the role.
		assertEquals(Arrays.asList(p + "O"), orgRightsStrategy.getRightsValue(user));
		assertEquals(new HashSet<String>(Arrays.asList(p + "O", p + "P")), new HashSet<String>(orgSubRightsStrategy.getRightsValue(user)));
		assertEquals(Arrays.asList(p + "S"), positionRightsStrategy.getRightsValue(user));
		assertEquals(Arrays.asList(p + "R"), roleRightsStrategy.getRightsValue(user));
		// An unknown or empty user id gives null, not an empty list.
		assertNull(orgRightsStrategy.getRightsValue("nobody" + p));
		assertNull(roleRightsStrategy.getRightsValue(""));
	}
}
