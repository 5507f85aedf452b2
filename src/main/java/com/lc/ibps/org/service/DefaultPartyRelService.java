/*
 * Spring service bean registered as partyRelService that answers whether a user is an organization
 * manager by passing the user ID straight to the injected PartyRelRepository; the repository must
 * be injected through the setter before any call.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.api.org.service.IPartyRelService;
import com.lc.ibps.org.party.repository.PartyRelRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("partyRelService")
public class DefaultPartyRelService implements IPartyRelService {
	
	private PartyRelRepository partyRelRepository;

	/**
	 * Setter injection; isOrgManager dereferences this field, so the bean works only once Spring
	 * has called this setter.
	 */
	@Autowired
	public void setPartyRelRepository(PartyRelRepository partyRelRepository) {
		this.partyRelRepository = partyRelRepository;
	}

	@Override
	public String getPartyRelationsJson(String partyType) {
		throw new OrgException("该接口未实现！");
	}

	@Override
	public String getRoleRelationsJson() {
		throw new OrgException("该接口未实现！");
	}

	@Override
	public String getUserRelationsJson() {
		throw new OrgException("该接口未实现！");
	}

	@Override
	public String getUserPartyRelationsJson(String partyType) {
		throw new OrgException("该接口未实现！");
	}

	@Override
	public String getUserRoleRelationsJson() {
		throw new OrgException("该接口未实现！");
	}

	//判断是否为机构管理员
	@Override
	public boolean isOrgManager(String userId) {
		// No validation happens here: a null or unknown userId goes to the repository as is, and
		// its boolean is returned unchanged.
		return partyRelRepository.isOrgManager(userId);
	}
}
