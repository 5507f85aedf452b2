/*
 * Spring Boot integration tests for API grants and related data. They cover grant requests moving
 * through audit, reject and bulk pass; grants that are copied, deleted and added for every API of
 * an app; grant queries that bring in API fields; API call logs; and cache warm-up. Each test
 * builds its keys from UniqueIdUtil.getId(), so rows from other tests or earlier runs do not
 * affect the counts. Where the current user matters, it is set just before the call and reset to
 * null right after.
 */
package com.lc.ibps.auth;

import static com.lc.ibps.auth.AuthData.api;
import static com.lc.ibps.auth.AuthData.grants;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.domain.AuthApiInvoke;
import com.lc.ibps.auth.domain.AuthApp;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthApiInvokeRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.common.bootstrap.AuthClientCacheLoadingInitialzation;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class AuthApiGrantTest {

	@Autowired
	private AuthApiGrant authApiGrant;
	@Autowired
	private AuthAppApi authAppApi;
	@Autowired
	private AuthApiGrantRepository repository;
	@Autowired
	private AuthApiInvoke authApiInvoke;
	@Autowired
	private AuthApiInvokeRepository invokeRepository;
	@Autowired
	private AuthClient authClient;
	@Autowired
	private AuthApp authApp;
	@Autowired
	private AuthClientCacheLoadingInitialzation cacheLoading;

	private List<AuthApiGrantPo> role(String key) {
		// Returns role grants for a key; the third argument is empty here, whereas other calls
		// pass a status such as pedding or effect.
		return repository.findByGrantTypeGrantKey("role", key, "");
	}

	private static QueryFilter filter(String column, Object value) {
		QueryFilter filter = new DefaultQueryFilter();
		// Adds one equality condition on a raw column name with its real value.
		filter.addFilterWithRealValue(column, value, null, QueryOP.EQUAL);
		return filter;
	}

	@Test
	void grantsAreRequestedAuditedRejectedAndPassed() {
		String type = UniqueIdUtil.getId(), key = "k" + type;
		// A JSON object instead of an array is refused with the not-an-array state.
		BaseException e = assertThrows(BaseException.class, () -> authApiGrant.grant(type, key, "{}"));
		assertEquals(StateEnum.ILLEGAL_AUTH_DATA_UNJSONARRAY.getCode(), e.getState());
		ContextUtil.setCurrentUserId("asker");
		// Single quotes are swapped for double quotes to make valid JSON; the four apiKeys yield
		// four pending rows requested by asker.
		authApiGrant.grant(type, key, "[{'apiKey':'a'},{'apiKey':'b'},{'apiKey':'c'},{'apiKey':'d'}]".replace('\'', '"'));
		ContextUtil.setCurrentUserId(null);
		List<AuthApiGrantPo> pos = repository.findByGrantTypeGrantKey(type, key, "pedding");
		assertEquals(4, pos.size());
		// The expiry must be more than two years out: 1000*3600*24*365*2 = 63,072,000,000 ms past
		// now.
		assertTrue(pos.get(0).getExpireTime().getTime() > System.currentTimeMillis() + 1000L * 3600 * 24 * 365 * 2);
		assertEquals("asker", authApiGrant.audit("u", pos.get(0)));
		assertEquals(List.of("asker"), authApiGrant.audit("u", new String[] { pos.get(1).getId() }));
		assertEquals(List.of("asker"), authApiGrant.reject("u", new String[] { pos.get(2).getId() }, "no"));
		assertEquals("nopass", repository.get(pos.get(2).getId()).getStatus());
		// Row 0 was already audited, so rejecting it fails with the pending-unreviewed state.
		e = assertThrows(BaseException.class, () -> authApiGrant.reject("u", "no", repository.get(pos.get(0).getId())));
		assertEquals(StateEnum.ILLEGAL_API_AUTH_STATUS_PENDING_UNREVIEWED.getCode(), e.getState());
		assertEquals("pedding", repository.get(pos.get(3).getId()).getStatus());
		ContextUtil.setCurrentUserId("boss");
		authApiGrant.passAllByRole(type);
		ContextUtil.setCurrentUserId(null);
		assertEquals("boss", repository.get(pos.get(3).getId()).getAuditBy());
		// Rows 0 and 1 were audited and row 3 was passed by boss, while rejected row 2 stays out,
		// giving 3.
		assertEquals(3, repository.findByGrantTypeGrantKey(type, key, "effect").size());
	}

	@Test
	void grantsAreCopiedDeletedAndAddedForAllApis() {
		String app = UniqueIdUtil.getId();
		AuthAppApiPo one = api(app, "get", "/p", "/one"), two = api(app, "get", "/p", "/two");
		authAppApi.createBatch(List.of(one, two));
		authApiGrant.grant("role", "r1" + app, grants(one, two));
		// The target key comes first and the source second, so r2 receives r1's two grants.
		authApiGrant.copy("r2" + app, "r1" + app);
		assertEquals(2, role("r2" + app).size());
		authApiGrant.deleteByGrantTypeAndGrantKey("role", "r1" + app);
		assertTrue(role("r1" + app).isEmpty());
		// The /gone API is never created, so this grant has no linked API, and deleteNoLinkData
		// removes it.
		authApiGrant.grant("role", "r3" + app, grants(api(app, "get", "/p", "/gone")));
		authApiGrant.deleteNoLinkData();
		assertTrue(role("r3" + app).isEmpty());
		authApiGrant.addAllApi(filter("APP_KEY_", app), "role", "r4" + app);
		assertEquals(2, role("r4" + app).size());
		authApiGrant.addAllApi(filter("NO_SUCH_", app), "role", "r5" + app);
		// A filter column that matches nothing still leads to a message whose subject names the r5
		// key.
		assertTrue(MessageQueueProductorUtil.getLastMessages().get(0).get("subject").toString().contains("r5" + app));
	}

	@Test
	void grantQueriesFillInTheApi() {
		String app = UniqueIdUtil.getId(), key = "g" + app;
		AuthAppApiPo one = api(app, "get", "/p", "/one"), two = api(app, "post", "/q", "/two");
		authAppApi.createBatch(List.of(one, two));
		String expired = "{'appKey':'" + app + "','apiKey':'" + one.getApiKey() + "','expireTime':1000}";
		// Adds a third entry with expireTime 1000 by replacing the closing bracket; this relies on
		// grants returning an array whose only ']' is the closing one.
		authApiGrant.grant("role", key, grants(one, two).replace("]", "," + expired.replace('\'', '"') + "]"));
		authApiGrant.grant("role", "h" + app, grants(api(app, "get", "/p", "/gone")));
		assertEquals(3, repository.findByGrantKeyAppKey(key, app).size());
		// findByGrantKeyAppKey counts all three rows, but the role lookup returns two, leaving out
		// the row with expireTime 1000.
		assertEquals(2, role(key).size());
		AuthApiGrantPo po = repository.findByGrantTypeGrantKey("role", key, app, "post", "/q").get(0);
		assertEquals("/two", po.getApiUrl());
		assertEquals("post", po.getHttpMethod());
		assertEquals(3, repository.findByGrantTypeGrantKeys("role", List.of(key, "h" + app)).size());
		po = repository.findByGrantTypeGrantKeys("role", List.of(key), app, "get", "/p").get(0);
		assertEquals("/p", po.getApiPrefix());
		// The h grant points at the never-created /gone API, yet its appKey is still returned.
		AuthApiGrantPo unlinked = repository.findNoLinkData().stream().filter(g -> g.getGrantKey().equals("h" + app)).findFirst().get();
		assertEquals(app, unlinked.getAppKey());
	}

	@Test
	void callLogsAreStoredAndQueried() {
		AuthApiInvokePo po = new AuthApiInvokePo();
		po.setAccount(UniqueIdUtil.getId());
		po.setTenantId("t");
		authApiInvoke.create(po);
		assertEquals("t", invokeRepository.get(po.getId()).getTenantId());
		// The same row comes back both by id and by a filter on the ACCOUNT_ column.
		assertEquals(po.getId(), invokeRepository.query(filter("ACCOUNT_", po.getAccount())).get(0).getId());
	}

	@Test
	void clientsAppsGrantsAndApisAreLoadedIntoTheCache() {
		String key = UniqueIdUtil.getId();
		AuthClientPo client = new AuthClientPo();
		authClient.create(client);
		AuthAppPo app = new AuthAppPo();
		authApp.create(app);
		AuthAppApiPo api = api(key, "get", "/", "/c");
		authAppApi.create(api);
		authApiGrant.grant("role", key, grants(api));
		// Clearing the region first means the assertions below see only what initialize reloads.
		J2CacheUtil.getChannel().clear("ibps.client");
		cacheLoading.initialize();
		for (AbstractPo<String> po : List.of(client, app, api, role(key).get(0))) {
			// Each entry is looked up by the key that AbstractRepository.getPKString builds from
			// the object's class and id.
			assertNotNull(J2CacheUtil.getChannel().get("ibps.client", AbstractRepository.getPKString(po.getClass(), po.getId())).getValue());
		}
	}
}
