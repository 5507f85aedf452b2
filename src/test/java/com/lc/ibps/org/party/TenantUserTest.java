/*
 * Copies employees from one tenant's H2 database into another's and checks the outcome. The
 * helpers register and create a tenant database, switch the thread's data source while a block
 * runs, and put tenancy properties first while a block runs. The test seeds employees in the
 * source tenant and, in the target, a removed employee with the same account as one of them, then
 * copies. It waits until the copy appears in the target. A second copy that repeats an account,
 * and one whose row cannot be written, are then checked for refusal, and a duplicate account on
 * the default data source is checked last.
 */
package com.lc.ibps.org.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.org.OrgQueryData;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.TenantUserRelationVo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

@SpringBootTest
class TenantUserTest {

	@Autowired
	private PartyEmployee partyEmployee;
	@Autowired
	private PartyEmployeeRepository employeeRepository;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private ConfigurableEnvironment environment;

	/** a tenant whose data source is an H2 database of its own */
	private JdbcTemplate tenant(String tenant) {
		// Derived exactly as in `in`, so rows written here and work run there address the same
		// data source. The MERGE keyed on ID_ lets a tenant be registered again without a
		// duplicate-key error. DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last
		// connection closes, so the schema survives between connections.
		String alias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenant, TenantUtil.getProviderId());
		jdbc.update("MERGE INTO IBPS_DATA_SOURCE (ID_, NAME_, ALIAS_, DRIVER_CLASS_NAME_, URL_, USERNAME_, PASSWORD_) KEY (ID_)"
				+ " VALUES (?, ?, ?, 'org.h2.Driver', ?, 'sa', '')", alias, alias, alias, "jdbc:h2:mem:" + tenant + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
		// Runs schema.sql on the tenant's own database so its tables exist before any tenant work
		// runs.
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(DataSourceUtil.getDataSourceByAlias(alias));
		return new JdbcTemplate(DataSourceUtil.getDataSourceByAlias(alias));
	}

	/**
	 * Clearing in finally keeps a failing supplier from leaving later calls routed to this tenant.
	 */
	private <T> T in(String tenant, Supplier<T> work) {
		DbContextHolder.setDataSource(TenantUtil.TenantSchemaUtil.getRealDsAlias(tenant, TenantUtil.getProviderId()), "h2");
		try {
			return work.get();
		} finally {
			DbContextHolder.clearDataSource();
		}
	}

	private void tenancy(Map<String, Object> settings, Runnable work) {
		// addFirst gives these settings precedence over every other property source; they are
		// removed by name afterwards, so later code sees the normal configuration again.
		environment.getPropertySources().addFirst(new MapPropertySource("tenancy", settings));
		try {
			work.run();
		} finally {
			environment.getPropertySources().remove("tenancy");
		}
	}

	/**
	 * The column name is concatenated into the SQL, so callers pass fixed column names only.
	 * Returns null when no employee has the account, otherwise the first row's value.
	 */
	private static String account(JdbcTemplate db, String account, String column) {
		List<String> values = db.queryForList("SELECT E." + column + " FROM IBPS_PARTY_EMPLOYEE E JOIN IBPS_PARTY_USER U ON U.ID_ = E.ID_"
				+ " WHERE U.ACCOUNT_ = ?", String.class, account);
		return values.isEmpty() ? null : values.get(0);
	}

	@Test
	void employeesAreCopiedFromOneTenantIntoAnother() throws Exception {
		// Random suffixes keep each run's in-memory databases apart.
		String source = "src" + OrgQueryData.id(), target = "dst" + OrgQueryData.id();
		JdbcTemplate sourceDb = tenant(source), targetDb = tenant(target);
		PartyEmployeePo e = in(source, () -> OrgQueryData.employee(null));
		PartyEmployeePo e2 = in(source, () -> OrgQueryData.employee(null)), e3 = in(source, () -> OrgQueryData.employee(null));
		PartyEmployeePo old = in(target, () -> OrgQueryData.employee(e.getAccount(), null, List.of(), List.of(), List.of()));
		in(target, () -> {
			partyEmployee.removeByIds(old.getId());
			return null;
		});
		TenantUserRelationVo relation = new TenantUserRelationVo();
		relation.setTargetTenantIds(List.of(target));

		tenancy(Map.of("tenant.enabled", "true", "tenant.datasource.single", "false"), () -> {
			// "none" matches no employee, so exactly one employee comes back.
			List<PartyEmployeeVo> employees = employeeRepository.loadEmployees(source, List.of(e.getAccount(), "none"));
			assertNull(DbContextHolder.getDataSource());
			assertEquals(1, employees.size());
			assertEquals(e.getName(), employees.get(0).getPartyEmployeePo().getName());
			partyEmployee.saveUserRelation(relation, employees);
			// Polls up to 100 times at 100 ms each, about 10 seconds, until the copied row carries
			// the target tenant id.
			for (int i = 0; i < 100 && !target.equals(account(targetDb, e.getAccount(), "TENANT_ID_")); i++) {
				sleep();
			}
		});
		assertEquals(target, account(targetDb, e.getAccount(), "TENANT_ID_"));
		assertEquals(1, targetDb.queryForObject("SELECT COUNT(*) FROM IBPS_PARTY_EMPLOYEE WHERE NAME_ = ?", Integer.class, e.getName()));
		assertEquals(0, targetDb.queryForObject("SELECT COUNT(*) FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = ?", Integer.class, old.getId()));
		// The source row keeps status "actived", so copying leaves the source untouched.
		assertEquals("actived", account(sourceDb, e.getAccount(), "STATUS_"));

		tenancy(Map.of("tenant.enabled", "true"), () -> {
			List<PartyEmployeeVo> again = employeeRepository.loadEmployees(source, List.of(e.getAccount(), e2.getAccount(), e3.getAccount()));
			// The list repeats e's account, which is already in the target, so the whole call is
			// refused and the message names the target tenant.
			NotRequiredI18nException refused = assertThrows(NotRequiredI18nException.class, () -> partyEmployee.saveUserRelation(relation, again));
			assertEquals(StateEnum.ERROR_SAVE_RELATTION.getCode(), refused.getState());
			assertTrue(refused.getMessage().contains(target));
			// Despite the refusal, e2 and e3 still land in the target; the concatenation equals
			// target+target only if both do.
			assertEquals(target + target, account(targetDb, e2.getAccount(), "TENANT_ID_") + account(targetDb, e3.getAccount(), "TENANT_ID_"));
			PartyEmployeeVo broken = again.get(0);
			// A fresh account avoids the duplicate refusal, and a 300-character name makes the
			// write fail instead, which surfaces as the same exception type.
			broken.getUser().setAccount("b" + OrgQueryData.id());
			broken.getPartyEmployeePo().setName("n".repeat(300));
			assertThrows(NotRequiredI18nException.class, () -> partyEmployee.saveUserRelation(relation, List.of(broken)));
		});
		// Runs on the default data source, outside any tenant, where reusing an existing account
		// fails with ERROR_UNIQUE_PROPERTY_EXISTS.
		PartyEmployeePo here = OrgQueryData.employee(null);
		BaseException taken = assertThrows(BaseException.class, () -> OrgQueryData.employee(here.getAccount(), null, List.of(), List.of(), List.of()));
		assertEquals(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(), taken.getState());
	}

	private static void sleep() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the interruption is not lost.
			Thread.currentThread().interrupt();
		}
	}
}
