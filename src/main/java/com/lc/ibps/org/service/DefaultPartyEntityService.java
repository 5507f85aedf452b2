/*
 * Answers which organisations, positions or roles a user belongs to, and which ancestors a party
 * has. Non-role types are read straight from the party entity repository. Roles come from the role
 * repository and are wrapped into PartyEntityPo objects, so every type returns the same shape. The
 * list method and the JSON method share findEntities, and findParents climbs the parent chain one
 * lookup at a time.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 参与者实体服务：用户所属的组织、岗位、角色，参与者的上级
 */
@Service("partyEntityService")
public class DefaultPartyEntityService implements IPartyEntityService {

	private PartyEntityRepository partyEntityRepository;

	private DefaultPartyRoleRepository defaultPartyRoleRepository;

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Autowired
	public void setDefaultPartyRoleRepository(DefaultPartyRoleRepository defaultPartyRoleRepository) {
		this.defaultPartyRoleRepository = defaultPartyRoleRepository;
	}

	@Override
	public List<PartyEntity> findByUserIdPartyType(String userId, String partyType) {
		// The copy turns a List<PartyEntityPo> into a List<PartyEntity>, which Java generics will
		// not allow by cast; it also gives callers a modifiable list even when findEntities
		// returns the immutable empty one.
		return new ArrayList<PartyEntity>(findEntities(userId, partyType));
	}

	@Override
	public String findByUserIdPartyTypeJson(String userId, String partyType) {
		return JacksonUtil.toJsonString(findEntities(userId, partyType));
	}

	@Override
	public List<PartyEntity> findParents(String alias, String partyType) {
		// The starting party itself is never added, only its ancestors, nearest first.
		PartyEntity self = partyEntityRepository.getByAliasPartyType(alias, partyType);
		List<PartyEntity> list = new ArrayList<PartyEntity>();
		while (BeanUtils.isNotEmpty(self) && StringUtil.isNotEmpty(self.getParentId())) {
			// Example: A with parent B, B with parent C, and C with no parent gives [B, C]. A
			// parent that is not found ends the loop, because self becomes empty.
			self = partyEntityRepository.getByIdPartyType(self.getParentId(), partyType);
			if (BeanUtils.isNotEmpty(self)) {
				list.add(self);
			}
		}
		return list;
	}

	/**
	 * 组织、岗位取自员工的所属关系；角色为用户的全部角色（含组织、岗位带来的）
	 */
	private List<PartyEntityPo> findEntities(String userId, String partyType) {
		// Any type other than the role value, including null, takes the direct lookup.
		if (!PartyType.ROLE.getValue().equals(partyType)) {
			List<PartyEntityPo> list = partyEntityRepository.findByUserIdPartyType(userId, partyType);
			return BeanUtils.isEmpty(list) ? Collections.<PartyEntityPo>emptyList() : list;
		}
		List<PartyEntityPo> list = new ArrayList<PartyEntityPo>();
		List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(userId);
		if (BeanUtils.isEmpty(roles)) {
			return list;
		}
		for (DefaultPartyRolePo role : roles) {
			PartyEntityPo po = new PartyEntityPo();
			po.setId(role.getId());
			po.setName(role.getName());
			po.setAlias(role.getAlias());
			// Only id, name, alias and the requested type are filled in; the other PartyEntityPo
			// fields stay unset.
			po.setPartyType(partyType);
			list.add(po);
		}
		return list;
	}
}
