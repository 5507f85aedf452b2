/*
 * Creates a party relation row from the main party id, the sub party id and the relation type key.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * <pre>
 * 描述：构建参与者关系：主方（组织、岗位、角色或上级）与从方（员工）之间的某类关系
 * </pre>
 */
public class PartyRelBuilder {

	/**
	 * Static helpers only, so the class is never instantiated.
	 */
	private PartyRelBuilder() {
	}

	/**
	 * 参与者类型只说明两方的种类，关系行不存
	 */
	public static PartyRelPo build(String mainPid, PartyType mainType, String subPid, PartyType subType, PartyRelType biz) {
		PartyRelPo po = new PartyRelPo();
		po.setMainPid(mainPid);
		po.setSubPid(subPid);
		// Stored as biz.key(), so a null biz throws NullPointerException.
		po.setBiz(biz.key());
		return po;
	}
}
