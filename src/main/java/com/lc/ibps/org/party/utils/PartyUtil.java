/*
 * Static helpers: one blanks passwords on the given users, the other collects entity ids into a
 * fresh list.
 */
package com.lc.ibps.org.party.utils;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：参与者工具
 * </pre>
 */
public class PartyUtil {

	private PartyUtil() {
	}

	/**
	 * 去掉用户的密码后返回
	 */
	public static List<PartyUserPo> removePwd(List<PartyUserPo> users) {
		if (users != null) {
			for (PartyUserPo user : users) {
				// Changes the caller's objects in place; the same list, or null, is returned.
				user.setPassword(null);
			}
		}
		return users;
	}

	/**
	 * 实体的主键列表（可修改）
	 */
	public static List<String> getIds(List<PartyEntityPo> entities) {
		// A null input gives an empty list.
		List<String> ids = new ArrayList<String>();
		if (entities != null) {
			for (PartyEntityPo entity : entities) {
				ids.add(entity.getId());
			}
		}
		return ids;
	}
}
