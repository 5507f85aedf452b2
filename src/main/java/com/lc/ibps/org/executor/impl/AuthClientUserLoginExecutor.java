/*
 * Resolves a user through a client binding. The clientKey operator parameter and the identifier
 * locate a client-user record, and that record's account is then loaded as the party user. Returns
 * null when the key is blank or no binding exists, so LoginExecutors can move on to the next
 * executor.
 */
package com.lc.ibps.org.executor.impl;

import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.auth.repository.AuthClientUserRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.executor.ILoginExecutor;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据clientKey和用户标识登录计算执行类
 * <pre> 
 * 构建组：ibps-platform-party
 * </pre>
 */
@Component
public class AuthClientUserLoginExecutor implements ILoginExecutor {

	private AuthClientUserRepository authClientUserUserRepository;

	private DefaultPartyUserRepository defaultPartyUserRepository;

	@Autowired
	public void setAuthClientUserUserRepository(AuthClientUserRepository authClientUserUserRepository) {
		this.authClientUserUserRepository = authClientUserUserRepository;
	}

	@Autowired
	public void setDefaultPartyUserRepository(DefaultPartyUserRepository defaultPartyUserRepository) {
		this.defaultPartyUserRepository = defaultPartyUserRepository;
	}

	@Override
	public PartyUserPo execute(String identify, OperatorParamter... paramters) {
		try {
			// The skip-cache and for-update flags are set on the user repository before any
			// lookup. The finally block clears them in reverse order whatever the outcome, so
			// later callers of the shared repository do not inherit them.
			defaultPartyUserRepository.setSkipCache();
			defaultPartyUserRepository.setForUpdate();
			// The key is read by name from the varargs parameters. A missing or blank key ends
			// this attempt before any query.
			String clientkey = OperatorParamter.Builder.create().get("clientKey", paramters);
			if(!StringUtil.isNotBlank(clientkey)) {
				return null;
			}

			// The binding is found by client key, using the given identifier as the account.
			AuthClientUserPo authClientUserPo = authClientUserUserRepository.getByClientKeyAccount(clientkey, identify);
			if(!BeanUtils.isNotEmpty(authClientUserPo)) {
				return null;
			}
			// The user is loaded by the binding's account, not by the identifier passed in.
			return defaultPartyUserRepository.getByAccount(authClientUserPo.getAccount());
		} catch (Exception e) {
			throw  e;
		} finally {
			defaultPartyUserRepository.removeForUpdate();
			defaultPartyUserRepository.removeSkipCache();
		}
	}
}
