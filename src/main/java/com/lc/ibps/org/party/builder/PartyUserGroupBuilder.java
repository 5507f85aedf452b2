/*
 * build returns the very list it is given, same reference and same rows, so later changes to the
 * result also change the caller's list.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.List;

/**
 * <pre>
 * 描述：构建用户组的成员列表。成员行只含用户与组的主键，无须补充，原样返回
 * </pre>
 */
public class PartyUserGroupBuilder {

	private PartyUserGroupBuilder() {
	}

	public static List<PartyUserGroupPo> build(List<PartyUserGroupPo> list) {
		return list;
	}
}
