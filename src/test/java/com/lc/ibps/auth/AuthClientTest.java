/*
 * Checks the third-party client workflow through AuthClient and its repositories. Clients are
 * created with status "pedding", then audited to "effect" or rejected to "nopass", and a secret
 * can be reset. The client helper creates a record and re-reads it by id, so assertions see what
 * was stored. The renewal test registers per-tenant H2 data sources in IBPS_DATA_SOURCE and
 * switches the thread's data source through DbContextHolder, which must be cleared again. It also
 * pushes a tenancy property source that must be removed so later tests run untenanted. Standard
 * output is captured to check what repository logging prints.
 */
package com.lc.ibps.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.domain.AuthClientUser;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.auth.repository.AuthClientUserRepository;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class AuthClientTest {

	@Autowired
	private AuthClient authClient;
	@Autowired
	private AuthClientRepository repository;
	@Autowired
	private AuthClientUser authClientUser;
	@Autowired
	private AuthClientUserRepository clientUserRepository;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private ConfigurableEnvironment environment;

	/**
	 * Name, secret and creator are derived from the key, so every field is traceable to one
	 * client. The helper returns the stored row rather than the object it was given.
	 */
	private AuthClientPo client(String key, String status, Date expireTime) {
		AuthClientPo po = new AuthClientPo();
		po.setClientName("n" + key);
		po.setClientKey(key);
		po.setClientSecret("s" + key);
		po.setScope("read");
		po.setStatus(status);
		po.setExpireTime(expireTime);
		po.setCreateBy("u" + key);
		authClient.create(po);
		return repository.get(po.getId());
	}

	private AuthClientPo pending() {
		// A "pedding" client is one that audit and reject accept. The expiry is left null.
		return client(UniqueIdUtil.getId(), "pedding", null);
	}

	@Test
	void clientsAreAuditedRejectedAndReset() {
		AuthClientPo a = pending(), b = pending(), c = pending(), d = pending();
		// The single-client audit returns that client's creator.
		assertEquals(a.getCreateBy(), authClient.audit("admin", a));
		// A fixed expiry instant, so the stored value can be compared to the millisecond.
		Date expire = new Date(4102444800000L);
		// The batch audit takes ids, an expiry and a trailing null. It returns the creators of the
		// audited clients, sets their status to effect and stores the given expiry.
		assertEquals(List.of(b.getCreateBy()), authClient.audit("admin", new String[] { b.getId() }, expire, null));
		assertEquals("effect", repository.get(b.getId()).getStatus());
		assertEquals(expire.getTime(), repository.get(b.getId()).getExpireTime().getTime());
		// Reject comes in two forms: single-client (by, cause, expiry, client) and batch (by, ids,
		// cause, expiry, null). d shows that the batch form stores status nopass and the cause.
		authClient.reject("admin", "no", null, c);
		authClient.reject("admin", new String[] { d.getId() }, "no", expire, null);
		assertEquals("nopass", repository.get(d.getId()).getStatus());
		assertEquals("no", repository.get(d.getId()).getCause());
		// c was rejected, so a later audit fails with ERROR_THIRD_PART_NOT_PENDING_REVIEW.
		BaseException e = assertThrows(BaseException.class, () -> authClient.audit("admin", new String[] { c.getId() }, null, null));
		assertEquals(StateEnum.ERROR_THIRD_PART_NOT_PENDING_REVIEW.getCode(), e.getState());
		// a is already effect and is re-read so the current status is passed; rejecting it must
		// fail as well.
		assertThrows(BaseException.class, () -> authClient.reject("admin", "x", null, repository.get(a.getId())));
		// The new secret is read back exactly as given.
		authClient.reset(a.getId(), "secret2");
		assertEquals("secret2", repository.get(a.getId()).getClientSecret());
	}

	/** a tenant whose data source is an H2 database of its own, holding a system client near its expiry */
	private String tenantWithSystemClient(String tenant) {
		// The alias is derived from the tenant and the provider id, so the data source has to be
		// registered under this name for tenant code to resolve it.
		String alias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenant, TenantUtil.getProviderId());
		// MERGE with KEY (ID_) upserts, so a rerun with the same tenant does not fail on a
		// duplicate id. DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its
		// connections close, so the later queries see the same data.
		jdbc.update("MERGE INTO IBPS_DATA_SOURCE (ID_, NAME_, ALIAS_, DRIVER_CLASS_NAME_, URL_, USERNAME_, PASSWORD_) KEY (ID_)"
				+ " VALUES (?, ?, ?, 'org.h2.Driver', ?, 'sa', '')", alias, alias, alias, "jdbc:h2:mem:" + tenant + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
		// The tenant database starts empty, so the schema script runs before any insert.
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(DataSourceUtil.getDataSourceByAlias(alias));
		// Routes the following create to the tenant database. The finally block restores the
		// default routing even if create throws.
		DbContextHolder.setDataSource(alias, "h2");
		try {
			// System client key "ibps" expiring in ten days.
			client("ibps", "effect", DateUtil.add(new Date(), Calendar.DATE, 10));
		} finally {
			DbContextHolder.clearDataSource();
		}
		return alias;
	}

	private static void assertRenewed(Date renewed) {
		// Expected expiry is now plus 30 days, then plus 5 years. The one-minute tolerance absorbs
		// the time between renewal and this check.
		Date expected = DateUtil.addYears(DateUtil.add(new Date(), Calendar.DATE, 30), 5);
		assertTrue(Math.abs(expected.getTime() - renewed.getTime()) < 60000);
	}

	@Test
	void systemClientsOfTheDatabaseAndOfEachTenantAreRenewedWhenNear() {
		// The default database gets the same near-expiry system client.
		AuthClientPo po = client("ibps", "effect", DateUtil.add(new Date(), Calendar.DATE, 10));
		List<String> aliases = List.of(tenantWithSystemClient("t1"), tenantWithSystemClient("t2"));
		// addFirst gives these properties precedence over the application's own. tenant.passed
		// lists t1 and t2 with a space after the comma.
		environment.getPropertySources().addFirst(new MapPropertySource("tenancy", Map.of("tenant.enabled", "true", "tenant.passed", "t1, t2")));
		try {
			authClient.renewalSystemExpriedTime();
		} finally {
			// Removing the source returns later tests to non-tenant mode even if renewal throws.
			environment.getPropertySources().remove("tenancy");
		}
		Date renewed = repository.get(po.getId()).getExpireTime();
		assertRenewed(renewed);
		for (String alias : aliases) {
			// A fresh JdbcTemplate on each tenant data source reads the rows directly, bypassing
			// the repository and the thread's routing.
			assertRenewed(new JdbcTemplate(DataSourceUtil.getDataSourceByAlias(alias))
					.queryForObject("SELECT EXPIRE_TIME_ FROM IBPS_AUTH_CLIENT WHERE CLIENT_KEY_ = 'ibps'", Date.class));
		}
		// A second run, now without tenancy properties, must leave the just-renewed expiry
		// untouched.
		authClient.renewalSystemExpriedTime();
		assertEquals(renewed.getTime(), repository.get(po.getId()).getExpireTime().getTime());
	}

	@Test
	void clientsAreLookedUpValidatedAndLogged(CapturedOutput output) {
		AuthClientPo po = pending();
		String key = po.getClientKey();
		// getByClientId is looked up with the client key.
		assertEquals(po.getId(), repository.getByClientId(key).getId());
		assertEquals(po.getId(), repository.getByClientIdSecret4Cache(key, po.getClientSecret()).getId());
		assertNull(repository.getByClientIdSecret(key, "wrong"));
		// While pending, even the stored "read" scope is not valid. After the audit the cached
		// check returns true, so the cached answer must follow the status change.
		assertFalse(repository.isValidScope4Cache(key, "read"));
		authClient.audit("admin", repository.get(po.getId()));
		assertTrue(repository.isValidScope4Cache(key, "read"));
		assertEquals("effect", repository.getByClientId4Cache(key).getStatus());
		// Scopes outside the stored "read" are rejected.
		assertFalse(repository.isValidScope(key, "write"));
		assertFalse(repository.isValidScope(key, "nothing"));
		repository.exist(po.getId(), key);
		BaseException e = assertThrows(BaseException.class, () -> repository.exist("other", key));
		assertEquals(StateEnum.ILLEGAL_AUTH_APPLICATION_ACCESS_EXISTS.getCode(), e.getState());
		// The next assertions require that the logging output names each client before
		// "clientSecret ==> " and shows neither the encrypted secret nor the quoted plain secret.
		repository.logging();
		assertTrue(output.getOut().contains(po.getClientName() + ": clientSecret ==> "));
		assertFalse(output.getOut().contains(EncryptUtil.encrypt(po.getClientSecret())));
		assertFalse(output.getOut().contains("'" + po.getClientSecret() + "'"));
	}

	@Test
	void clientAccountsAreFoundByClientKey() {
		// Two accounts are created under one unique client key.
		String key = UniqueIdUtil.getId();
		for (String account : new String[] { "a1", "a2" }) {
			AuthClientUserPo po = new AuthClientUserPo();
			po.setClientKey(key);
			po.setClientAccount("c" + account);
			po.setAccount(account);
			authClientUser.create(po);
		}
		assertEquals(2, clientUserRepository.findByClientKey(key).size());
		// The lookup goes by client account (the c-prefixed value), so passing the local account
		// "a2" finds nothing.
		assertEquals("a2", clientUserRepository.getByClientKeyAccount(key, "ca2").getAccount());
		assertNull(clientUserRepository.getByClientKeyAccount(key, "a2"));
	}
}
