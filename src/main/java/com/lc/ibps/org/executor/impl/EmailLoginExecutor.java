/*
 * Login executor that resolves a user by email address. An identifier that fails the email format
 * check returns null before any query is made, which lets LoginExecutors try the next executor.
 */
package com.lc.ibps.org.executor.impl;

import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.executor.ILoginExecutor;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 邮箱登录计算执行类
 * <pre> 
 * 构建组：ibps-platform-party
 * </pre>
 */
@Component
public class EmailLoginExecutor implements ILoginExecutor {

	private DefaultPartyUserRepository defaultPartyUserRepository;

	@Autowired
	public void setDefaultPartyUserRepository(DefaultPartyUserRepository defaultPartyUserRepository) {
		this.defaultPartyUserRepository = defaultPartyUserRepository;
	}

	@Override
	public PartyUserPo execute(String identify, OperatorParamter... paramters) {
		if (!StringValidator.isEmail(identify)) {
			return null;
		}

		try {
			// Skip-cache and for-update are set only around the email query. The finally block
			// removes them in reverse order even if the query throws.
			defaultPartyUserRepository.setSkipCache();
			defaultPartyUserRepository.setForUpdate();
			return defaultPartyUserRepository.getByEmail(identify);
		} catch (Exception e) {
			throw  e;
		} finally {
			defaultPartyUserRepository.removeForUpdate();
			defaultPartyUserRepository.removeSkipCache();
		}
	}
}
