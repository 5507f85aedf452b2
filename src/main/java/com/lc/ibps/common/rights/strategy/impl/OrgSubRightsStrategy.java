/*
 * Builds the ORG_SUB rights values for a user: the ids of each organization the user belongs to,
 * plus the ids of that organization's parents. For each ORG party found for the user, the party
 * service is asked for the parents by the party's alias. The parents' ids and the party's own id
 * go into one set, which is passed to the inherited getList.
 */
package com.lc.ibps.common.rights.strategy.impl;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 *
 * 构建组织下属权限类型：RightsType.ORG_SUB的筛选策略类
 *
 * </pre>
 *
 */
@Service("orgSubRightsStrategy")
public class OrgSubRightsStrategy extends AbstractRightsStrategy {

	private IPartyEntityService partyEntityService;

	@Autowired
	public void setPartyEntityService(IPartyEntityService partyEntityService) {
		this.partyEntityService = partyEntityService;
	}

	@Override
	public RightsType getRightsType() {
		return RightsType.ORG_SUB;
	}

	@Override
	public List<String> getRightsValue(String userId) {
		if(StringUtil.isBlank(userId)){
			return null;
		}
		// Parents shared by several of the user's organizations collapse to one id here.
		Set<String> objIds = new HashSet<String>();
		if(BeanUtils.isNotEmpty(partyEntityService)){
			List<PartyEntity> list = partyEntityService.findByUserIdPartyType(userId, PartyType.ORG.getValue());
			for(PartyEntity entity : list) {
				if(BeanUtils.isEmpty(entity))
					continue;
				// 按组织别名获取其上级组织
				List<PartyEntity> listParents = partyEntityService.findParents(entity.getAlias(), PartyType.ORG.getValue());
				for(PartyEntity g : listParents){
					if(BeanUtils.isNotEmpty(g)){
						objIds.add(g.getId());
					}
				}
				// The organization itself is added after its parents, so it is part of the result
				// even when it has no parents.
				objIds.add(entity.getId());
			}
		}
		// Null stands for no ids found, including when no party service was injected.
		if(BeanUtils.isEmpty(objIds)){
			return null;
		}
		return getList(objIds);
	}

}
