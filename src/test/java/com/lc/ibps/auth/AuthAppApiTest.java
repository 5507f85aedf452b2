/*
 * Exercises the auth application and API layer in a Spring Boot context. Apps are created, looked
 * up and deleted, Swagger-style JSON documents are imported from a local HTTP server, API records
 * are queried through the repository, and resource grants are copied to a role. One embedded
 * HttpServer is started before all tests on a port the OS picks and is stopped after them. url
 * builds addresses from that bound port, so it only works between those two hooks. Most tests make
 * their keys unique with UniqueIdUtil; the import test instead uses the fixed app key "demo" that
 * the served documents carry.
 */
package com.lc.ibps.auth;

import static com.lc.ibps.auth.AuthData.api;
import static com.lc.ibps.auth.AuthData.grants;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.domain.AuthApp;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class AuthAppApiTest {

	/**
	 * Shared by the static lifecycle hooks and url; it is null until serveSwagger has run.
	 */
	private static HttpServer server;

	@Autowired
	private AuthApp authApp;
	@Autowired
	private AuthAppApi authAppApi;
	@Autowired
	private AuthApiGrant authApiGrant;
	@Autowired
	private AuthAppRepository appRepository;
	@Autowired
	private AuthAppApiRepository apiRepository;
	@Autowired
	private AuthApiGrantRepository grantRepository;

	@BeforeAll
	static void serveSwagger() throws Exception {
		// Port 0 lets the OS choose a free port, which url reads back. A backlog of 0 makes
		// HttpServer use the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The v1 document declares three operations over two paths. Its apiPrefix has a doubled
		// and a trailing slash, which the import test expects to be stored as "/demo/v1". The
		// delete operation carries submitCtrl Y.
		serve("/v1", "{'info':{'title':'Demo','appId':'demo','apiPrefix':'demo//v1/'},'paths':{"
				+ "'/user/{id}':{'get':{'summary':'Get'},'delete':{'summary':'Del','submitCtrl':'Y'}},'/user':{'post':{'summary':'Add'}}}}");
		// Same appId as v1 but a different title and a single put operation, so importing it in
		// cover mode replaces v1's three APIs and renames the app.
		serve("/v2", "{'info':{'title':'Demo2','appId':'demo'},'paths':{'/user':{'put':{'summary':'Put'}}}}");
		server.start();
	}

	private static void serve(String path, String json) {
		// Single quotes keep the Java literals readable and are swapped for double quotes to make
		// valid JSON. The body is encoded once and reused for every request.
		byte[] body = json.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
		server.createContext(path, exchange -> {
			// Sends the exact body length as Content-Length, then closes the exchange so the
			// connection is released after the write.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@AfterAll
	static void stop() {
		// A delay of 0 stops at once, without waiting for exchanges still in flight.
		server.stop(0);
	}

	private static String url(String path) {
		// Loopback URL on the port the server actually bound.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	void appsAreFoundCheckedAndDeleted() {
		AuthAppPo po = new AuthAppPo();
		po.setAppKey(UniqueIdUtil.getId());
		po.setAppName("app");
		authApp.create(po);
		assertEquals("app", appRepository.getByAppKey(po.getAppKey()).getAppName());
		// exist with the record's own id and key returns without throwing; the next line shows
		// that another id with the same key raises ILLEGAL_AUTH_APPLICATION_ALREADY_EXISTS.
		appRepository.exist(po.getId(), po.getAppKey());
		BaseException e = assertThrows(BaseException.class, () -> appRepository.exist("other", po.getAppKey()));
		assertEquals(StateEnum.ILLEGAL_AUTH_APPLICATION_ALREADY_EXISTS.getCode(), e.getState());
		authApp.deleteByAppKey(po.getAppKey());
		assertNull(appRepository.getByAppKey(po.getAppKey()));
	}

	@Test
	void swaggerDocumentsAreImported() {
		// The same document is imported twice with an empty mode string, and the app demo must
		// still end up with exactly three APIs, so a repeat import must not duplicate records.
		authAppApi.importApi(url("/v1"), "");
		authAppApi.importApi(url("/v1"), "");
		// The app is created from the document's info block with createBy "-1".
		assertEquals("-1", appRepository.getByAppKey("demo").getCreateBy());
		assertEquals(3, apiRepository.findByAppKey("demo").size());
		// API keys join the method, the cleaned prefix and the uri segments with underscores,
		// dropping slashes and braces: get + demo//v1/ + /user/{id} gives get_demo_v1_user_id.
		AuthAppApiPo get = apiRepository.getByApiKey("get_demo_v1_user_id");
		assertEquals("/demo/v1", get.getApiPrefix());
		assertEquals("/user/{id}", get.getApiUri());
		assertEquals("Get", get.getApiName());
		// Imported APIs get limit 120 and scope "auth" by default.
		assertEquals(120L, get.getLimit());
		assertEquals("auth", get.getScope());
		assertEquals("Y", apiRepository.getByApiKey("delete_demo_v1_user_id").getSubmitCtrl());
		// Cover mode takes the app name from the new title and leaves only v2's API, so the three
		// v1 APIs are removed.
		authAppApi.importApi(url("/v2"), "cover");
		assertEquals("Demo2", appRepository.getByAppKey("demo").getAppName());
		List<AuthAppApiPo> apis = apiRepository.findByAppKey("demo");
		// v2 has no apiPrefix, so the key has no prefix segment: put + /user gives put_user.
		assertEquals(List.of("put_user"), apis.stream().map(AuthAppApiPo::getApiKey).collect(Collectors.toList()));
		// Nothing is expected to listen on loopback port 1, and a null mode is accepted. The
		// failure surfaces as a BaseException with ILLEGAL_AUTH_SWAGGER_ADDRESS.
		BaseException e = assertThrows(BaseException.class, () -> authAppApi.importApi("http://127.0.0.1:1/", null));
		assertEquals(StateEnum.ILLEGAL_AUTH_SWAGGER_ADDRESS.getCode(), e.getState());
	}

	@Test
	void apisAreLookedUp() {
		String app = UniqueIdUtil.getId();
		// The second uri embeds the unique app key, so getFirstByApiUri can only match this record
		// among all stored data.
		AuthAppApiPo one = api(app, "get", "/p", "/a/{id}"), two = api(app, "post", "/p", "/" + app);
		authAppApi.createBatch(List.of(one, two));
		assertEquals(2, apiRepository.findByAppKey(app).size());
		assertEquals(two.getId(), apiRepository.getFirstByApiUri("/" + app).getId());
		assertEquals(one.getId(), apiRepository.getByApiMethodPrefixUri(app, "get", "/p", "/a/{id}").getId());
		// The cached lookup must return the same record as the direct one.
		assertEquals(one.getId(), apiRepository.getByApiMethodPrefixUri4Cache(app, "get", "/p", "/a/{id}").getId());
		assertNull(apiRepository.getByApiMethodPrefixUri(app, "post", "/p", "/a/{id}"));
		assertEquals(2, apiRepository.findByApiKeys(List.of(one.getApiKey(), two.getApiKey())).size());
		// An empty key list yields null rather than an empty list.
		assertNull(apiRepository.findByApiKeys(Collections.emptyList()));
		apiRepository.exist(one.getId(), one.getApiKey());
		BaseException e = assertThrows(BaseException.class, () -> apiRepository.exist(two.getId(), one.getApiKey()));
		assertEquals(StateEnum.ILLEGAL_AUTH_API_ALREADY_EXISTS.getCode(), e.getState());
	}

	@Test
	void resourceGrantsAreCopiedToRole() {
		String app = UniqueIdUtil.getId(), res = "res" + app, role = "role" + app;
		AuthAppApiPo one = api(app, "get", "/p", "/one"), two = api(app, "get", "/p", "/two");
		authAppApi.createBatch(List.of(one, two));
		// The resource is granted both APIs and the role only one, so the sync has to add the
		// missing API to the role.
		authApiGrant.grant("res", res, grants(one, two));
		authApiGrant.grant("role", role, grants(one));
		authAppApi.resSynToRole(role, List.of(res));
		// After the sync the role holds both keys, and the grant copied for two has status
		// "effect"; the third query argument is left empty.
		List<AuthApiGrantPo> pos = grantRepository.findByGrantTypeGrantKey("role", role, "");
		Set<String> keys = pos.stream().map(AuthApiGrantPo::getApiKey).collect(Collectors.toSet());
		assertEquals(Set.of(one.getApiKey(), two.getApiKey()), keys);
		assertTrue(pos.stream().anyMatch(po -> two.getApiKey().equals(po.getApiKey()) && "effect".equals(po.getStatus())));
	}
}
