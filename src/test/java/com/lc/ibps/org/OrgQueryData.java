/*
 * Static helpers that create organisation test data, each row under a fresh id, and return the
 * saved object or the new id. Orgs, positions, subsystems, roles, attribute values and employees
 * go through domain beans taken from the Spring context. User groups, levels, the
 * role-to-subsystem link and attribute definitions are written as plain SQL through the context's
 * JdbcTemplate. The ids returned by the org, position, role and group helpers are what employee
 * takes as arguments. Every helper except id fetches beans through AppUtil on each call, so it
 * needs a started Spring context.
 */
package com.lc.ibps.org;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.auth.domain.SubSystem;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.party.domain.PartyAttrValue;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.domain.PartyEntity;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.PartyPositionVo;
import com.lc.ibps.org.party.persistence.vo.PartyRoleVo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 测试数据：经领域对象建组织、岗位、角色、员工；无领域写入的表（用户组、等级、角色所属系统）直接插入
 */
public final class OrgQueryData {

	/**
	 * Private so the class is used only through its static helpers.
	 */
	private OrgQueryData() {
	}

	/**
	 * Each helper calls this for the row id, and most also build the name and alias from it, so
	 * two calls never share a name through a shared suffix.
	 */
	public static String id() {
		return UniqueIdUtil.getId();
	}

	/**
	 * Fetched from the application context on every call rather than kept in a field.
	 */
	private static JdbcTemplate jdbc() {
		return AppUtil.getBean(JdbcTemplate.class);
	}

	/** 组织，parentId 为空时为顶级 */
	public static PartyOrgPo org(String parentId, String roleIds) {
		// Same as the three-argument form with no level.
		return org(parentId, roleIds, null);
	}

	public static PartyOrgPo org(String parentId, String roleIds, String level) {
		PartyOrgPo po = new PartyOrgPo();
		// One id feeds both name and alias, e.g. id 123 gives name org123 and alias o123.
		String alias = id();
		po.setName("org" + alias);
		po.setOrgAlias("o" + alias);
		po.setParentId(parentId);
		// The role ids are passed through as one string in whatever form the caller gives.
		po.setRoleIDs(roleIds);
		po.setLevel(level);
		// The same po object is returned after create, with whatever create filled in on it.
		AppUtil.getBean(PartyOrg.class).create(po);
		return po;
	}

	/**
	 * Top-level entities get parent "0" and a path of just the id plus a dot. A child's path
	 * extends the parent's, e.g. parent path "7." and id 9 give "9" under "7" as "7.9.". In the
	 * shown code only role calls this.
	 */
	private static PartyEntityPo entity(String id, String name, String alias, PartyType type, PartyEntityPo parent) {
		PartyEntityPo po = new PartyEntityPo();
		po.setId(id);
		po.setName(name);
		po.setAlias(alias);
		po.setPartyType(type.getValue());
		po.setParentId(parent == null ? "0" : parent.getId());
		po.setPath((parent == null ? "" : parent.getPath()) + id + ".");
		AppUtil.getBean(PartyEntity.class).create(po);
		return po;
	}

	/** 岗位，parent 为上级岗位的实体（可为空） */
	public static PartyEntityPo position(String orgId, PartyEntityPo parent, String relRoles, String level) {
		PartyPositionPo po = new PartyPositionPo();
		po.setId(id());
		po.setName("pos" + po.getId());
		po.setPosAlias("p" + po.getId());
		po.setOrgID(orgId);
		po.setRelRoles(relRoles);
		po.setLevel(level);
		// Without a parent entity the position is stored with a null parent id.
		po.setParentId(parent == null ? null : parent.getId());
		AppUtil.getBean(PartyPosition.class).create(po);
		// The result is the party entity stored under the position's id, not the PartyPositionPo,
		// so it can be passed straight back in as another position's parent.
		return AppUtil.getBean(PartyEntityRepository.class).get(po.getId());
	}

	/** 子系统 */
	public static SubSystemPo system() {
		SubSystemPo po = new SubSystemPo();
		// Name and alias each call id() separately, so their suffixes differ.
		po.setName("sys" + id());
		po.setAlias("s" + id());
		AppUtil.getBean(SubSystem.class).create(po);
		return po;
	}

	/** 角色，systemId 不为空时属于该子系统 */
	public static PartyRolePo role(String systemId) {
		PartyRolePo po = new PartyRolePo();
		// The id is set before create so that the entity row written below shares it.
		po.setId(id());
		po.setName("role" + po.getId());
		po.setRoleAlias("r" + po.getId());
		AppUtil.getBean(PartyRole.class).create(po);
		// A top-level ROLE party entity is written with the same id, name and alias.
		entity(po.getId(), po.getName(), po.getRoleAlias(), PartyType.ROLE, null);
		// With a null system id no link row is written.
		if (systemId != null) {
			jdbc().update("INSERT INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) VALUES (?, ?, ?)", id(), po.getId(), systemId);
		}
		return po;
	}

	/** 用户组 */
	public static String group() {
		String id = id();
		// Only the id and alias columns are filled.
		jdbc().update("INSERT INTO IBPS_PARTY_GROUP (ID_, GROUP_ALIAS_) VALUES (?, ?)", id, "g" + id);
		return id;
	}

	/** 等级 */
	public static String level(String type, int level) {
		String id = id();
		// The name is "l" plus the id; level and type are stored as given.
		jdbc().update("INSERT INTO IBPS_PARTY_LEVEL (ID_, NAME_, LEVEL_, TYPE_) VALUES (?, ?, ?, ?)", id, "l" + id, level, type);
		return id;
	}

	/** 自定义属性：首次用到 key 时建属性定义，再给参与者写一个值 */
	public static void attr(String key, String partyId, String value) {
		// The definition id comes from the key alone, so the same key always maps to the same row,
		// e.g. key "dept" gives "attrdept".
		String attrId = "attr" + key;
		// H2's MERGE ... KEY (ID_) inserts the definition the first time and overwrites the same
		// row after that. The party type is fixed to employee.
		jdbc().update("MERGE INTO IBPS_PARTY_ATTR (ID_, NAME_, KEY_, PARTY_TYPE_) KEY (ID_) VALUES (?, ?, ?, 'employee')", attrId, key, key);
		PartyAttrValuePo po = new PartyAttrValuePo();
		po.setPartyID(partyId);
		po.setAttrID(attrId);
		po.setValue(value);
		// Every call adds one new value row through a one-element batch.
		AppUtil.getBean(PartyAttrValue.class).createBatch(List.of(po));
	}

	/** 员工连同用户、岗位（第一个为主岗位）、自有角色与用户组 */
	public static PartyEmployeePo employee(String orgId, List<String> posIds, List<String> roleIds, List<String> groupIds) {
		// Account is "a" plus a fresh id.
		return employee("a" + id(), orgId, posIds, roleIds, groupIds);
	}

	public static PartyEmployeePo employee(String account, String orgId, List<String> posIds, List<String> roleIds, List<String> groupIds) {
		PartyEmployeeVo vo = new PartyEmployeeVo();
		PartyUserPo user = new PartyUserPo();
		user.setAccount(account);
		// Every test user gets the same password and is not a super user.
		user.setPassword("pw");
		user.setIsSuper("N");
		vo.setUser(user);
		List<PartyPositionVo> positions = new ArrayList<>();
		for (String posId : posIds) {
			PartyPositionVo pos = new PartyPositionVo();
			pos.setId(posId);
			// Only the first position is the main one, because the list is still empty when it is
			// added. Empty posIds gives no position at all.
			pos.setIsMainPost(positions.isEmpty());
			positions.add(pos);
		}
		vo.setPositionVoList(positions);
		List<PartyRoleVo> roles = new ArrayList<>();
		for (String roleId : roleIds) {
			PartyRoleVo role = new PartyRoleVo();
			role.setId(roleId);
			// Every role is added as deletable.
			role.setCanDelete(true);
			roles.add(role);
		}
		vo.setRoleVoList(roles);
		List<PartyUserGroupPo> groups = new ArrayList<>();
		for (String groupId : groupIds) {
			PartyUserGroupPo group = new PartyUserGroupPo();
			group.setGroupId(groupId);
			groups.add(group);
		}
		vo.setUserGroupPoList(groups);
		PartyEmployeePo po = new PartyEmployeePo();
		po.setName("emp" + account);
		po.setAccount(account);
		po.setStatus("actived");
		po.setEmail(account + "@x.cn");
		// The mobile is "13" plus the last nine characters of the account, e.g. "a1234567890"
		// gives "13234567890". An account shorter than nine characters makes substring throw
		// StringIndexOutOfBoundsException.
		po.setMobile("13" + account.substring(account.length() - 9));
		// The org id goes into the employee's group id.
		po.setGroupID(orgId);
		// One cascade call creates the employee together with the user, positions, roles and group
		// links held in vo.
		AppUtil.getBean(PartyEmployee.class).createByCascade(vo, po);
		return po;
	}

	public static PartyEmployeePo employee(String orgId) {
		// Employee in the org with no positions, roles or groups.
		return employee(orgId, List.of(), List.of(), List.of());
	}
}
