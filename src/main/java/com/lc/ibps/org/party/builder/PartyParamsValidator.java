/*
 * Provides static checks for party service arguments; each check throws OrgException with a
 * message on bad input and returns quietly otherwise.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.RelationDirection;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;

/**
 * <pre>
 * 描述：参与者服务的入参校验，不合法时抛出 OrgException
 * </pre>
 */
public class PartyParamsValidator {

	/**
	 * Static helpers only, so the class is never instantiated.
	 */
	private PartyParamsValidator() {
	}

	/**
	 * 参数为空（null、空串、空集合）时抛出异常，msg 为提示
	 */
	public static void paramValidateObject(Object param, String msg) {
		// Emptiness follows BeanUtils.isEmpty, so one check covers null, empty strings and empty
		// collections.
		if (BeanUtils.isEmpty(param)) {
			throw new OrgException(msg);
		}
	}

	/**
	 * 关系类型须为 PartyRelType 的某个键
	 */
	public static void partyRelTypeValidate(String relTypeKey) {
		// An empty key fails before the lookup; a non-empty key unknown to PartyRelType also
		// fails, and the message shows the key.
		if (BeanUtils.isEmpty(relTypeKey) || PartyRelType.get(relTypeKey) == null) {
			throw new OrgException("参与者关系类型不正确：" + relTypeKey);
		}
	}

	/**
	 * 关系方向须为 current（当前方）或 rel（关系方）
	 */
	public static void partyRelTypeNameValidate(String relPartyName) {
		// Compared with equals against each constant's value, so null or any other spelling
		// throws.
		if (!RelationDirection.CURRENT.getValue().equals(relPartyName) && !RelationDirection.REL.getValue().equals(relPartyName)) {
			throw new OrgException("参与者关系方向不正确：" + relPartyName);
		}
	}

	/**
	 * 关系级别至少为1
	 */
	public static void partyRelLevelValidate(int relLevel) {
		// Rejects 0 and negative levels; 1 is the lowest level accepted.
		if (relLevel < 1) {
			throw new OrgException("参与者关系级别不正确：" + relLevel);
		}
	}

	/**
	 * 参与者类型须为 PartyType 的某个值
	 */
	public static void partyTypeValidate(String partyType) {
		// An empty value fails first; a value unknown to PartyType fails too, and the message
		// shows it.
		if (BeanUtils.isEmpty(partyType) || PartyType.get(partyType) == null) {
			throw new OrgException("参与者类型不正确：" + partyType);
		}
	}
}
