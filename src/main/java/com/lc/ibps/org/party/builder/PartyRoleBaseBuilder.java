/*
 * Builds a three-level role tree as a flat list. It has a root with id "0", one node per subsystem
 * under "0", and role nodes whose parent id is their subsystem id. The type strings root, sys and
 * role tell the levels apart.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;

import java.util.ArrayList;
import java.util.List;

public class PartyRoleBaseBuilder {

	/**
	 * 构建角色树节点列表
	 * @param roleList
	 */
	public static List<PartyRoleTreePo> buildTree(List<PartyRolePo> roleList) {
		List<PartyRoleTreePo> rsList = new ArrayList<PartyRoleTreePo>();
		for (PartyRolePo po : roleList) {
			rsList.add(buildChildrenTreePo(po));
		}
		return rsList;
	}

	/**
	 * 构建根节点
	 */
	public static PartyRoleTreePo buildRootTreePo() {
		PartyRoleTreePo rs = new PartyRoleTreePo();
		rs.setId("0");
		rs.setName("角色树");
		rs.setIcon("ibps-icon-home");
		rs.setType("root");
		return rs;
	}

	/**
	 * 构建根节点下的系统树节点列表
	 */
	public static List<PartyRoleTreePo> buildParentTreePo(List<SubSystemPo> sysList) {
		List<PartyRoleTreePo> res = new ArrayList<PartyRoleTreePo>();
		// The root comes first, followed by the subsystems in input order.
		PartyRoleTreePo rs = buildRootTreePo();
		res.add(rs);
		for (SubSystemPo po : sysList) {
			rs = new PartyRoleTreePo();
			rs.setId(po.getId());
			rs.setName(po.getName());
			rs.setParentId("0");
			rs.setType("sys");
			res.add(rs);
		}

		return res;
	}

	/**
	 * 构建子节点
	 * @param po
	 */
	public static PartyRoleTreePo buildChildrenTreePo(PartyRolePo po) {
		PartyRoleTreePo rs = new PartyRoleTreePo();
		rs.setId(po.getId());
		rs.setName(po.getName());
		// Using the subsystem id as parent id hangs each role under the matching sys node produced
		// by buildParentTreePo.
		rs.setParentId(po.getSubSystemId());
		rs.setType("role");
		rs.setSubSystemId(po.getSubSystemId());
		rs.setSubSystemName(po.getSubSystemName());
		return rs;
	}
}
