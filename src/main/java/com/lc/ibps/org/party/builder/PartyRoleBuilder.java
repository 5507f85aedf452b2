/*
 * Marks each employee with how they hold a role, using org, position and user-role lookups made
 * for each employee. The source field is overwritten in a fixed order, so a later match wins: org,
 * then position, then role. The same list is changed in place and returned.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRoleRepository;

import java.util.List;

public class PartyRoleBuilder {

	public static List<PartyEmployeePo> buildPartyEmployeeSource(List<PartyEmployeePo> list,String roleId){
		// The repositories are fetched from the container on every call because the method is
		// static.
		PartyOrgRepository partyOrgRepository = AppUtil.getBean(PartyOrgRepository.class);
		PartyPositionRepository partyPositionRepository = AppUtil.getBean(PartyPositionRepository.class);		
		PartyRoleRepository partyRoleRepository = AppUtil.getBean(PartyRoleRepository.class);

		for(PartyEmployeePo partyEmployeePo:list){
			String uid= partyEmployeePo.getId();
			if(partyEmployeePo.getGroupID()!=null){
				// GroupID holds comma-separated org ids. Any org bound to the role sets the source
				// to org.
				String orgIds = partyEmployeePo.getGroupID();
				if(StringUtil.isNotBlank(orgIds)){
					String[] oIds = orgIds.split(",");
					if(orgIds!=null){
						for(String orgId : oIds){
							PartyOrgPo partyOrgPo = partyOrgRepository.getByRoleIdAndOrgId(roleId, orgId);
							if(BeanUtils.isNotEmpty(partyOrgPo)){
								partyEmployeePo.setSource("org");// 组织直接来源
							}
						}
					}
				}
			}
			if(partyEmployeePo.getPositions()!=null){
				String positionsIds = partyEmployeePo.getPositions();
				if(positionsIds!=null){
					// A direct position binding runs after the org check, so it replaces org with
					// position.
					String[] posIds = positionsIds.split(",");
					for(String positionId : posIds){
						PartyPositionPo partyPositionPo = partyPositionRepository.getByRoleIdAndPositionId(roleId, positionId);
						if(BeanUtils.isNotEmpty(partyPositionPo)){
							partyEmployeePo.setSource("position");// 岗位直接来源
						}
					}
					// The indirect check runs only when the source is still blank, meaning no org
					// or direct position matched and none was set before the call. It stops at the
					// first position whose owning org holds the role.
					if(StringUtil.isBlank(partyEmployeePo.getSource())){
						for(String positionId : posIds){
							PartyPositionPo partyPositionPo = partyPositionRepository.get(positionId);
							if(!BeanUtils.isEmpty(partyPositionPo) && StringUtil.isNotBlank(partyPositionPo.getOrgID())){
								PartyOrgPo partyOrgPo = partyOrgRepository.getByRoleIdAndOrgId(roleId, partyPositionPo.getOrgID());
								if(BeanUtils.isNotEmpty(partyOrgPo)){
									partyEmployeePo.setSource("position");// 组织间接来源
									break;// 如果来源一致，不用循环到底
								}
							}
						}
					}
				}
			}

			// A direct user-role record is checked last. An employee matched through an org and
			// also holding the role directly therefore ends with role.
			PartyUserRolePo po = partyRoleRepository.getByUserIdAndRoleId(uid, roleId);
			if(BeanUtils.isNotEmpty(po)){
				partyEmployeePo.setSource("role");// 角色直接来源
			}
		}
		return list;
	}
}
