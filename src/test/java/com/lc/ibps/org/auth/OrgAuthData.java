/*
 * Builds auth test data straight through a given JdbcTemplate, bypassing the domain layer.
 * userWithRole and grant insert rows, while menu only fills a resource object that the caller
 * saves.
 */
package com.lc.ibps.org.auth;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 测试数据：用户、角色、角色的资源与子系统（本模块不写这些表，直接插行）
 */
public final class OrgAuthData {

	/** 新用户（用户与员工行，账号与 id 相同）连同直接授予的新角色；返回 {用户 id, 角色 id} */
	public static String[] userWithRole(JdbcTemplate jdbc) {
		// The user id also serves as the account and as the employee id.
		String userId = UniqueIdUtil.getId(), roleId = UniqueIdUtil.getId();
		jdbc.update("INSERT INTO IBPS_PARTY_USER (ID_, ACCOUNT_, IS_SUPER_) VALUES (?, ?, 'N')", userId, userId);
		jdbc.update("INSERT INTO IBPS_PARTY_EMPLOYEE (ID_, NAME_, STATUS_) VALUES (?, ?, 'actived')", userId, userId);
		jdbc.update("INSERT INTO IBPS_PARTY_ROLE (ID_, NAME_, ROLE_ALIAS_) VALUES (?, ?, ?)", roleId, roleId, roleId);
		jdbc.update("INSERT INTO IBPS_PARTY_USER_ROLE (ID_, USER_ID_, ROLE_ID_) VALUES (?, ?, ?)", UniqueIdUtil.getId(), userId, roleId);
		// Callers take the user id as [0] and the role id as [1].
		return new String[] { userId, roleId };
	}

	/** 角色在子系统中得到这些资源（PC 或应用资源） */
	public static void grant(JdbcTemplate jdbc, String roleId, String systemId, String... resIds) {
		// One grant row per resource id, each under a fresh id; no ids means no rows.
		for (String resId : resIds) {
			jdbc.update("INSERT INTO IBPS_AUTH_ROLE_RES (ID_, ROLE_ID_, SYSTEM_ID_, RES_ID_) VALUES (?, ?, ?, ?)",
					UniqueIdUtil.getId(), roleId, systemId, resId);
		}
	}

	/** 填好的菜单（PC 或应用资源）：显示于菜单，根为目录，地址含子系统与别名 */
	public static <P extends ResourcesPo> P menu(P po, String sys, String parentId, String alias, int sn) {
		po.setSystemId(sys);
		po.setParentId(parentId);
		po.setAlias(alias);
		po.setName("n" + alias);
		po.setSn(sn);
		// Only top-level nodes, those with parent "0", are folders.
		po.setIsFolder("0".equals(parentId) ? "Y" : "N");
		po.setDisplayInMenu("Y");
		// The URL is "/" plus the system, "/" and the alias.
		po.setDefaultUrl("/" + sys + "/" + alias);
		return po;
	}
}
