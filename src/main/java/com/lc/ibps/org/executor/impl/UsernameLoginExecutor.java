/*
 * Login executor that treats the identifier as an account name. It applies no format check, so it
 * queries the repository for every identifier it receives.
 */
package com.lc.ibps.org.executor.impl;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.executor.ILoginExecutor;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 账号登录计算执行类
 * <pre> 
 * 构建组：ibps-platform-party
 * </pre>
 */
@Component
public class UsernameLoginExecutor implements ILoginExecutor {

	private DefaultPartyUserRepository defaultPartyUserRepository;

	@Autowired
	public void setDefaultPartyUserRepository(DefaultPartyUserRepository defaultPartyUserRepository) {
		this.defaultPartyUserRepository = defaultPartyUserRepository;
	}

	@Override
	public PartyUserPo execute(String identify, OperatorParamter... paramters) {
		try {
			// Skip-cache and for-update wrap only the account query. The finally block clears them
			// in reverse order even when the query throws.
			defaultPartyUserRepository.setSkipCache();
			defaultPartyUserRepository.setForUpdate();
			return defaultPartyUserRepository.getByAccount(identify);
		} catch (Exception e) {
			throw  e;
		} finally {
			defaultPartyUserRepository.removeForUpdate();
			defaultPartyUserRepository.removeSkipCache();
		}
	}
}
