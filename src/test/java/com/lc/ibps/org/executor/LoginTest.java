/*
 * Integration tests of login executors. LoginExecutors.login goes through the default chain and
 * finds a user by account, mobile or email, returning null when nothing matches.
 * AuthClientUserLoginExecutor maps a client account to a user account, but only when the clientKey
 * parameter names a stored client-user mapping. OrgQueryData.employee(null) supplies an employee
 * that has an account, a mobile and an email.
 */
package com.lc.ibps.org.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lc.ibps.auth.domain.AuthClientUser;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.OrgQueryData;
import com.lc.ibps.org.executor.impl.AuthClientUserLoginExecutor;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class LoginTest {

	@Autowired
	private AuthClientUserLoginExecutor clientLogin;
	@Autowired
	private AuthClientUser authClientUser;

	@Test
	void loginFindsTheUserByAccountMobileOrEmail() {
		PartyEmployeePo e = OrgQueryData.employee(null);
		assertEquals(e.getId(), LoginExecutors.login(e.getAccount()).getId());
		assertEquals(e.getId(), LoginExecutors.login(e.getMobile()).getId());
		assertEquals(e.getId(), LoginExecutors.login(e.getEmail()).getId());
		// Prefixing "x" to the email makes a value that matches no account, mobile or email.
		assertNull(LoginExecutors.login("x" + e.getEmail()));
	}

	/** a client's own account maps to a user's account; that executor is not in the default chain */
	@Test
	void clientAccountsLogInThroughTheirClientKey() {
		PartyEmployeePo e = OrgQueryData.employee(null);
		String key = OrgQueryData.id();
		AuthClientUserPo po = new AuthClientUserPo();
		po.setClientKey(key);
		po.setClientAccount("c" + e.getAccount());
		po.setAccount(e.getAccount());
		authClientUser.create(po);
		// The parameter name must be "clientKey" for the client executor to find the mapping.
		OperatorParamter[] client = OperatorParamter.Builder.create().add("clientKey", key).build();

		assertEquals(e.getId(), clientLogin.execute(po.getClientAccount(), client).getId());
		// The user's own account is not a client account of this key, so the lookup returns null.
		assertNull(clientLogin.execute(e.getAccount(), client));
		// Without the key parameter, even a valid client account returns null.
		assertNull(clientLogin.execute(po.getClientAccount()));
		// The default chain does not resolve client accounts, even when the key is passed.
		assertNull(LoginExecutors.login(po.getClientAccount(), client));
	}
}
