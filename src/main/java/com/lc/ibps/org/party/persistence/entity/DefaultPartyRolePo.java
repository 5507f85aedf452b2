/*
 * Role model handed out through the PartyRole and PartyRoleTree interfaces, built on PartyRolePo's
 * columns. It adds parsing a JSON array into a list of roles and a typed clone.
 */
package com.lc.ibps.org.party.persistence.entity;

import cn.hutool.json.JSONUtil;

import com.lc.ibps.api.base.model.PartyRole;
import com.lc.ibps.api.org.model.PartyRoleTree;

import java.util.List;

/**
 * <pre>
 * 描述：角色 对外模型，既是角色也是角色树节点
 * </pre>
 */
public class DefaultPartyRolePo extends PartyRolePo implements PartyRole, PartyRoleTree, Cloneable {

	private static final long serialVersionUID = 4630147738912384021L;

	public static List<DefaultPartyRolePo> fromJsonArrayString(String json) {
		// Hutool's JSONUtil builds one DefaultPartyRolePo from each element of the array string.
		return JSONUtil.toList(json, DefaultPartyRolePo.class);
	}

	@Override
	public DefaultPartyRolePo clone() throws CloneNotSupportedException {
		// Declaring Cloneable on this class lets the inherited clone succeed; the cast narrows the
		// result so callers need no cast of their own.
		return (DefaultPartyRolePo) super.clone();
	}
}
