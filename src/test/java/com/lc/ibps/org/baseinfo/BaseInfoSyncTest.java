/*
 * Integration tests of BaseInfoSyncService, which loads roles, orgs, positions and employees from
 * an HTTP endpoint or a database alias into the party tables. A JDK HttpServer on a free local
 * port answers every request from sync/answers.json and records what each request sent in
 * REQUESTS. The config helper rewrites sync/config.json from a template before each run, so every
 * execute call is preceded by the config call it depends on. The jobLog helper seeds IBPS_JOB_LOG
 * rows, and the tests expect the latest successful start time from those rows to be sent as the
 * "since" date in incremental mode. The source helper registers a second in-memory H2 database as
 * the data source alias syncsrc.
 */
package com.lc.ibps.org.baseinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class BaseInfoSyncTest {

	private static HttpServer server;
	/** party type -> decoded query or form body of its last request */
	private static final Map<String, String> REQUESTS = new ConcurrentHashMap<String, String>();

	@Autowired
	private BaseInfoSyncService syncService;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private ConfigurableApplicationContext context;

	/** answers /{mode}/{partyType} with the rows of sync/answers.json */
	@BeforeAll
	static void serve() throws IOException {
		JsonNode answers = new ObjectMapper().readTree(new ClassPathResource("sync/answers.json").getInputStream());
		// Port 0 lets the system choose a free port, which the tests read back from the server
		// address. A backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// A path such as /1/role splits into "", "1" and "role", so index 1 is the mode and
			// index 2 the party type.
			String[] path = exchange.getRequestURI().getPath().split("/");
			// GET requests carry their parameters in the raw query and other methods carry them in
			// the body. Both are decoded so the tests can compare plain text such as
			// since=2024-01-02 03:04:05.
			String sent = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
					: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A request with no query is stored as "" because ConcurrentHashMap rejects null
			// values.
			REQUESTS.put(path[2], sent == null ? "" : URLDecoder.decode(sent, StandardCharsets.UTF_8));
			byte[] body = answers.get(path[1]).get(path[2]).toString().getBytes(StandardCharsets.UTF_8);
			// The length is the byte count of the UTF-8 body, not the character count; the Chinese
			// names in the answers take several bytes each.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/** writes the class path's /sync/config.json from a template of sync/, replacing {{key}} by value pairs */
	private static void config(String template, String... pairs) throws IOException {
		ClassPathResource resource = new ClassPathResource("sync/" + template);
		String json = new String(resource.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Arguments are read as key and value pairs, so an odd count runs past the end of the
		// array on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			json = json.replace("{{" + pairs[i] + "}}", pairs[i + 1]);
		}
		// getFile needs the template to be a real file on disk. The result is written as
		// config.json beside the template, where the next execute call is expected to read it.
		Files.writeString(resource.getFile().toPath().resolveSibling("config.json"), json);
	}

	private void jobLog(String group, String job, int state, String startTime) {
		// The id is built from all fields so repeated seeds differ. Timestamp.valueOf needs the
		// form yyyy-mm-dd hh:mm:ss.
		jdbc.update("INSERT INTO IBPS_JOB_LOG (ID_, GROUP_, JOB_NAME_, STATE_, START_TIME_) VALUES (?, ?, ?, ?, ?)",
				group + job + state + startTime, group, job, state, java.sql.Timestamp.valueOf(startTime));
	}

	/** id and name of the row of a party table with that alias */
	private List<Map<String, Object>> rows(String table, String aliasColumn, String alias) {
		// Only the alias is bound as a parameter; the table and column names come from the test
		// code.
		return jdbc.queryForList("SELECT * FROM " + table + " WHERE " + aliasColumn + " = ?", alias);
	}

	/** a second H2 database, defined as the data source row of alias syncsrc */
	private JdbcTemplate source() {
		// MERGE with KEY (ID_) updates the same row on every call, so source() can be called
		// repeatedly. DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so
		// tables created in one call are still there in the next.
		jdbc.update("MERGE INTO IBPS_DATA_SOURCE (ID_, NAME_, ALIAS_, DRIVER_CLASS_NAME_, URL_, USERNAME_, PASSWORD_) KEY (ID_)"
				+ " VALUES ('syncsrc', '同步来源', 'syncsrc', 'org.h2.Driver', 'jdbc:h2:mem:syncsrc;MODE=MySQL;DB_CLOSE_DELAY=-1', 'sa', '')");
		return new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("syncsrc"));
	}

	@Test
	void syncsFromHttpFullThenIncrementalSinceTheLastSuccessfulRun() throws IOException {
		String port = String.valueOf(server.getAddress().getPort());
		config("http.json", "port", port, "mode", "0");
		// An empty sync mode is expected to sync all four party types, as the four reads below
		// show.
		syncService.execute("", "bsHttp", "job");
		Object roleId = rows("IBPS_PARTY_ROLE", "ROLE_ALIAS_", "bsHttpRole").get(0).get("ID_");
		assertEquals("组织", rows("IBPS_PARTY_ORG", "ORG_ALIAS_", "bsHttpOrg").get(0).get("NAME_"));
		assertEquals("岗位", rows("IBPS_PARTY_POSITION", "POS_ALIAS_", "bsHttpPos").get(0).get("NAME_"));
		// The employee's account is stored on the user row, and that row's id is what links the
		// employee row.
		Object employeeId = rows("IBPS_PARTY_USER", "ACCOUNT_", "bsHttpEmp").get(0).get("ID_");
		assertEquals("人员", rows("IBPS_PARTY_EMPLOYEE", "ID_", employeeId.toString()).get(0).get("NAME_"));

		// the latest successful run of this job gives the date
		jobLog("bsHttp", "job", 1, "2024-01-02 03:04:05");
		// Of these rows, only successful runs (state 1) of group bsHttp and job "job" count. The
		// latest of them is 2024-01-02 03:04:05, so the failed 2025 run and the other job's run
		// are ignored.
		jobLog("bsHttp", "job", 1, "2023-06-01 00:00:00");
		jobLog("bsHttp", "job", 0, "2025-01-01 00:00:00");
		jobLog("bsHttp", "other", 1, "2025-01-01 00:00:00");
		config("http.json", "port", port, "mode", "1");
		syncService.execute(SyncMode.ALL.value(), "bsHttp", "job");
		assertEquals("since=2024-01-02 03:04:05", REQUESTS.get("role"));
		assertEquals("since=2024-01-02 03:04:05", REQUESTS.get("org"));
		List<Map<String, Object>> roles = rows("IBPS_PARTY_ROLE", "ROLE_ALIAS_", "bsHttpRole");
		// The incremental run updates the role found by alias: it keeps its id and takes the new
		// name, and no second row appears.
		assertEquals(List.of(roleId, "角色二"), List.of(roles.get(0).get("ID_"), roles.get(0).get("NAME_")));
		assertEquals(1, roles.size());
		assertEquals("组织二", rows("IBPS_PARTY_ORG", "ORG_ALIAS_", "bsHttpOrg").get(0).get("NAME_"));
		assertEquals("岗位二", rows("IBPS_PARTY_POSITION", "POS_ALIAS_", "bsHttpPos").get(0).get("NAME_"));
		assertEquals("人员二", rows("IBPS_PARTY_EMPLOYEE", "ID_", employeeId.toString()).get(0).get("NAME_"));

		// without a successful run the date is 1970-01-01
		syncService.execute(SyncMode.ROLE.value(), "bsHttp", "never");
		assertEquals("since=1970-01-01 00:00:00", REQUESTS.get("role"));
	}

	@Test
	void syncsFromADatabaseAliasFullThenOnlyRowsChangedSinceTheLastRun() throws IOException {
		source().execute("CREATE TABLE SRC_ORG (CODE VARCHAR(64), NAME VARCHAR(64), LVL INT, UPDATED TIMESTAMP)");
		source().update("INSERT INTO SRC_ORG VALUES ('bsDbOrg1', '一部', 3, '2024-01-01 00:00:00'), ('bsDbOrg2', '二部', 4, '2024-01-01 00:00:00')");
		// An empty parser name means the field mapping comes from the settings in the template.
		config("db.json", "mode", "0", "parser", "");
		syncService.execute(SyncMode.ORG.value(), "bsDb", "job");
		// a number goes into a text field
		assertEquals("3", rows("IBPS_PARTY_ORG", "ORG_ALIAS_", "bsDbOrg1").get(0).get("LEVEL_"));
		assertEquals("二部", rows("IBPS_PARTY_ORG", "ORG_ALIAS_", "bsDbOrg2").get(0).get("NAME_"));

		// The last run is dated 2024-03-01. Only bsDbOrg2 is stamped later, at 2024-03-02, so only
		// its renamed value is taken, even though both source rows changed.
		jobLog("bsDb", "job", 1, "2024-03-01 00:00:00");
		source().update("UPDATE SRC_ORG SET NAME = CONCAT(NAME, '新')");
		source().update("UPDATE SRC_ORG SET UPDATED = '2024-03-02 00:00:00' WHERE CODE = 'bsDbOrg2'");
		config("db.json", "mode", "1", "parser", "");
		syncService.execute(SyncMode.ORG.value(), "bsDb", "job");
		assertEquals("一部", rows("IBPS_PARTY_ORG", "ORG_ALIAS_", "bsDbOrg1").get(0).get("NAME_"));
		assertEquals("二部新", rows("IBPS_PARTY_ORG", "ORG_ALIAS_", "bsDbOrg2").get(0).get("NAME_"));
	}

	@Test
	void fieldsAreMappedByTheSettingsOrByTheNamedParserBean() throws IOException {
		source().execute("CREATE TABLE SRC_ROLE (CODE VARCHAR(64), NAME VARCHAR(64))");
		source().update("INSERT INTO SRC_ROLE VALUES ('bsMapRole', '经理')");
		// The application context may be reused by cached test runs, and registering the same
		// singleton name twice fails.
		if (!context.containsBean("bsParser")) {
			context.getBeanFactory().registerSingleton("bsParser", new IDataParser() {
				@Override
				public <O> O fullObjectValue(Map<String, Object> data, O target, Class<O> clazz) {
					((PartyRolePo) target).setRoleAlias(data.get("CODE").toString());
					((PartyRolePo) target).setName("解析:" + data.get("NAME"));
					return target;
				}
			});
		}
		// settings: a field missing from the source takes the default value
		config("db.json", "mode", "0", "parser", "");
		syncService.execute(SyncMode.ROLE.value(), "bsMap", "job");
		Map<String, Object> role = rows("IBPS_PARTY_ROLE", "ROLE_ALIAS_", "bsMapRole").get(0);
		// SRC_ROLE has no source column, so SOURCE_ is expected to take the default value "sync"
		// from the settings.
		assertEquals(List.of("经理", "sync"), List.of(role.get("NAME_"), role.get("SOURCE_")));

		config("db.json", "mode", "0", "parser", "bsParser");
		syncService.execute(SyncMode.ROLE.value(), "bsMap", "job");
		assertEquals("解析:经理", rows("IBPS_PARTY_ROLE", "ROLE_ALIAS_", "bsMapRole").get(0).get("NAME_"));

		config("db.json", "mode", "0", "parser", "noSuchParser");
		// A parser name with no matching bean stops the run with a BaseException before any row is
		// written.
		BaseException e = assertThrows(BaseException.class, () -> syncService.execute(SyncMode.ROLE.value(), "bsMap", "job"));
		assertEquals("Data parser of 'noSuchParser' is null.", e.getMessage());
	}
}
