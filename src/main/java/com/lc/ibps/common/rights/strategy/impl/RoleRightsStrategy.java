/*
 * Builds the ROLE rights values for a user from the roles the party service links to them. The
 * service returns the matching parties as a JSON string. JacksonUtil parses that string into
 * PartyEntityPo objects, whose ids are gathered into a set and then passed to the inherited
 * getList. Null is returned for a blank user id or when no role ids are found.
 */
package com.lc.ibps.common.rights.strategy.impl;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 *
 * 构建角色权限类型：RightsType.ROLE的筛选策略类
 *
 * </pre>
 *
 */
@Service("roleRightsStrategy")
public class RoleRightsStrategy extends AbstractRightsStrategy {

	private IPartyEntityService partyEntityService;

	@Autowired
	public void setPartyEntityService(IPartyEntityService partyEntityService) {
		this.partyEntityService = partyEntityService;
	}

	@Override
	public RightsType getRightsType() {
		return RightsType.ROLE;
	}

	@Override
	public List<String> getRightsValue(String userId) {
		if(StringUtil.isBlank(userId)){
			return null;
		}
		// The set keeps each role id once, even if the parsed list repeats a role.
		Set<String> objIds = new HashSet<String>();
		if(BeanUtils.isNotEmpty(partyEntityService)){
			String data =  partyEntityService.findByUserIdPartyTypeJson(userId, PartyType.ROLE.getValue());
			List<PartyEntityPo> list = JacksonUtil.getDTOList(data, PartyEntityPo.class);
			if(BeanUtils.isNotEmpty(list))
				for(PartyEntity entity : list) {
					// Null elements of the parsed list are skipped, so they contribute no id.
					if(BeanUtils.isNotEmpty(entity))
						objIds.add(entity.getId());
				}
		}
		// Null rather than an empty list also results when the party service was not injected.
		if(BeanUtils.isEmpty(objIds)){
			return null;
		}
		return getList(objIds);
	}

}
