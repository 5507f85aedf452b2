/*
 * Integration tests for system settings. The serial-number generator is covered for its rule
 * format, zero padding, step, preview versus consuming calls, reset, restart per period and a
 * delete guard driven by a configuration property. News is covered for status by publish and lose
 * dates, department rights along the org path, and a background expiry thread. Further tests cover
 * accepted IPs, URL permissions and rules, display schemes and advanced queries. Some tests move
 * dates directly with JdbcTemplate and then evict the cached identity or call updateStatus, so the
 * code under test sees the changed rows.
 */
package com.lc.ibps.common.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.system.domain.AcceptIp;
import com.lc.ibps.common.system.domain.CustomDataAdvancedQuery;
import com.lc.ibps.common.system.domain.CustomDataDisplayScheme;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.domain.News;
import com.lc.ibps.common.system.domain.UrlPermission;
import com.lc.ibps.common.system.domain.UrlRules;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;
import com.lc.ibps.common.system.persistence.entity.CustomDataDisplaySchemePo;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.persistence.entity.NewsPo;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;
import com.lc.ibps.common.system.repository.AcceptIpRepository;
import com.lc.ibps.common.system.repository.CustomDataAdvancedQueryRepository;
import com.lc.ibps.common.system.repository.CustomDataDisplaySchemeRepository;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.repository.NewsRepository;
import com.lc.ibps.common.system.repository.NewsRightsRepository;
import com.lc.ibps.common.system.repository.UrlPermissionRepository;
import com.lc.ibps.common.system.repository.UrlRulesRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class SystemTest {

	@Autowired
	private Identity identity;
	@Autowired
	private IdentityRepository identityRepository;
	@Autowired
	private News news;
	@Autowired
	private NewsRepository newsRepository;
	@Autowired
	private NewsRightsRepository newsRightsRepository;
	@Autowired
	private AcceptIp acceptIp;
	@Autowired
	private AcceptIpRepository acceptIpRepository;
	@Autowired
	private UrlPermission urlPermission;
	@Autowired
	private UrlPermissionRepository urlPermissionRepository;
	@Autowired
	private UrlRules urlRules;
	@Autowired
	private UrlRulesRepository urlRulesRepository;
	@Autowired
	private CustomDataDisplayScheme displayScheme;
	@Autowired
	private CustomDataDisplaySchemeRepository displaySchemeRepository;
	@Autowired
	private CustomDataAdvancedQuery advancedQuery;
	@Autowired
	private CustomDataAdvancedQueryRepository advancedQueryRepository;
	@Autowired
	private ConfigurableEnvironment env;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Runs the call, requires it to throw BaseException and returns the exception's state so it
	 * can be compared with a StateEnum code.
	 */
	private static int state(Runnable call) {
		return assertThrows(BaseException.class, call::run).getState();
	}

	/**
	 * length is the zero-padded width of the number, init the first value and step the increment
	 * between numbers.
	 */
	private static IdentityPo identity(String alias, String regulation, int genType, int length, int init, int step) {
		IdentityPo po = new IdentityPo();
		po.setName("流水号");
		po.setAlias(alias);
		po.setRegulation(regulation);
		po.setGenType(genType);
		po.setNoLength(length);
		po.setInitValue(init);
		po.setStep(step);
		return po;
	}

	@Test
	void serialNumbers() {
		String alias = "no" + UniqueIdUtil.getId();
		String year = DateUtil.format(new Date(), "yyyy");
		// With width 4, init 1 and step 2, the {NO} part runs 0001, 0003, 0005, and {yyyy} becomes
		// the current year.
		identity.save(identity(alias, "NO{yyyy}-{NO}", 2, 4, 1, 2));
		// The test-prefixed calls preview the next number without consuming it, so getByAlias
		// still gets 0001. nextNo then consumes 0003, and testNextNo previews 0005.
		assertEquals("NO" + year + "-0001", identityRepository.testGetByAlias(alias));
		assertEquals("NO" + year + "-0001", identityRepository.getByAlias(alias));
		assertEquals("NO" + year + "-0003", identityRepository.nextNo(alias));
		assertEquals("NO" + year + "-0005", identityRepository.testNextNo(alias));
		IdentityPo po = identityRepository.getPoByAlias(alias);
		po.setName("改名");
		identity.save(po);
		// Saving a renamed identity keeps the counter, so the next number is still 0005.
		assertEquals("NO" + year + "-0005", identityRepository.getByAlias(alias));
		identity.recover(po);
		// recover resets the counter to the initial value, so numbering starts again at 0001.
		assertEquals("NO" + year + "-0001", identityRepository.getByAlias(alias));
		// With no rule, init 7 and width 3, the result is just the padded number "007".
		assertEquals("007", identityRepository.testAlways(identity(alias, null, 9, 3, 7, 1)));
		assertEquals(1, identityRepository.isAliasExist(alias));
		assertEquals(StateEnum.ERROR_IDENTITIFIER_EXIST.getCode(), state(() -> identityRepository.isExistByAlias(alias)));
		// Passing the record's own id counts as no conflict, so this call must not throw.
		identityRepository.isExistByIdAndAlias(alias, po.getId());
		// addFirst gives this property priority, marking the alias as used by a form, so delete is
		// refused. The finally block removes it so the delete below and other tests are
		// unaffected.
		env.getPropertySources().addFirst(new MapPropertySource("forms", Collections.singletonMap("form.auto-number-aliases", alias)));
		try {
			assertEquals(StateEnum.ERROR_IDENTITIFIER_FORM_REFERENCED_DELETED.getCode(), state(() -> identity.delete(po.getId())));
		} finally {
			env.getPropertySources().remove("forms");
		}
		identity.delete(po.getId());
		assertNull(identityRepository.getPoByAlias(alias));
		// Once deleted, asking for a number by alias throws ERROR_IDENTITIFIER_NOT_EXIST.
		assertEquals(StateEnum.ERROR_IDENTITIFIER_NOT_EXIST.getCode(), state(() -> identityRepository.getByAlias(alias)));
	}

	@Test
	void serialNumbersRestartEachPeriod() {
		String alias = "day" + UniqueIdUtil.getId();
		// The rule is today's yyyyMMdd followed by a 2-digit number starting at 5 with step 1, so
		// the first value is the date plus "05".
		identity.save(identity(alias, "{yyyyMMdd}{NO}", 0, 2, 5, 1));
		assertEquals(DateUtil.format(new Date(), "yyyyMMdd") + "05", identityRepository.getByAlias(alias));
		// Moving the stored current date to yesterday makes the stored counter belong to a past
		// period. evict drops the cached identity so the next call reads the changed row.
		jdbc.update("UPDATE IBPS_IDENTITY SET CUR_DATA_ = ? WHERE ALIAS_ = ?", DateUtil.yesterday(), alias);
		identity.evict(identityRepository.getPoByAlias(alias).getId());
		// In the new period numbering restarts at the initial value "05", then continues with
		// "06".
		assertEquals(DateUtil.format(new Date(), "yyyyMMdd") + "05", identityRepository.getByAlias(alias));
		assertEquals(DateUtil.format(new Date(), "yyyyMMdd") + "06", identityRepository.getByAlias(alias));
	}

	/**
	 * depId may hold several department ids separated by commas. save stores the news together
	 * with its department rights.
	 */
	private NewsPo news(Date publicDate, Date loseDate, String depId) {
		NewsPo po = new NewsPo();
		po.setTitle("公告");
		po.setPublicDate(publicDate);
		po.setLoseDate(loseDate);
		po.setDepId(depId);
		news.save(po);
		return po;
	}

	@Test
	void news() {
		Date hourAgo = DateUtil.offsetHour(new Date(), -1);
		// Status is derived on save. A publish date tomorrow gives "ready", publication an hour
		// ago with expiry tomorrow gives "publish", and expiry an hour ago gives "expired".
		NewsPo ready = news(DateUtil.tomorrow(), null, "d1,d2");
		NewsPo published = news(hourAgo, DateUtil.tomorrow(), null);
		NewsPo expired = news(DateUtil.yesterday(), hourAgo, null);
		assertEquals("ready", newsRepository.get(ready.getId()).getStatus());
		assertEquals("publish", newsRepository.get(published.getId()).getStatus());
		assertEquals("expired", newsRepository.get(expired.getId()).getStatus());
		// "d1,d2" is split into one rights row per department.
		assertEquals(new HashSet<String>(Arrays.asList("d1", "d2")),
				newsRightsRepository.findByNewsId(ready.getId()).stream().map(r -> r.getDeptId()).collect(Collectors.toSet()));
		// These updates bypass save, so the stored status stays stale until updateStatus
		// recomputes it from the dates.
		jdbc.update("UPDATE IBPS_NEWS SET PUBLIC_DATE_ = ? WHERE ID_ = ?", hourAgo, ready.getId());
		jdbc.update("UPDATE IBPS_NEWS SET LOSE_DATE_ = ? WHERE ID_ = ?", hourAgo, published.getId());
		news.updateStatus();
		assertEquals("publish", newsRepository.get(ready.getId()).getStatus());
		assertEquals("expired", newsRepository.get(published.getId()).getStatus());
		// Deleting the news also removes its rights rows.
		news.deleteNews(ready.getId());
		assertNull(newsRepository.get(ready.getId()));
		assertTrue(newsRightsRepository.findByNewsId(ready.getId()).isEmpty());
	}

	@Test
	void expiredNewsOnSchedule() throws InterruptedException {
		NewsPo ready = news(DateUtil.tomorrow(), null, null);
		jdbc.update("UPDATE IBPS_NEWS SET PUBLIC_DATE_ = ? WHERE ID_ = ?", DateUtil.offsetHour(new Date(), -1), ready.getId());
		// A background thread whose name starts with "auto-expire-news" must already be running in
		// the context.
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("auto-expire-news")));
		// Polls once a second, up to 75 times, until the scheduled job moves the news to
		// "publish". The loop ends early as soon as it does.
		for (int i = 0; i < 75 && !"publish".equals(jdbc.queryForObject("SELECT STATUS_ FROM IBPS_NEWS WHERE ID_ = ?", String.class, ready.getId())); i++) {
			Thread.sleep(1000);
		}
		assertEquals("publish", jdbc.queryForObject("SELECT STATUS_ FROM IBPS_NEWS WHERE ID_ = ?", String.class, ready.getId()));
	}

	/** a news saved for a department is among the news ids of that department's path at once */
	@Test
	void newsForADepartmentIsSeenByItsPathAtOnce() {
		String d = UniqueIdUtil.getId();
		// A brand-new id has no news yet, so the later single result can only be the news saved
		// here.
		assertTrue(newsRightsRepository.getNewsIdsByDeptIds(d).isEmpty());
		NewsPo po = news(new Date(), null, d);
		assertEquals(Collections.singleton(po.getId()), newsRightsRepository.getNewsIdsByDeptIds(d));
	}

	@Test
	void newsRightsByDepartment() {
		String p = UniqueIdUtil.getId();
		// Inserts org A under root "0" with path "pA." at depth 1, and B under A with path
		// "pA.pB." at depth 2, where p is the fresh prefix.
		String entity = "INSERT INTO IBPS_PARTY_ENTITY (ID_, NAME_, PARTY_ALIAS_, PARTY_TYPE_, PARENT_ID_, PATH_, DEPTH_) VALUES (?, ?, ?, 'org', ?, ?, ?)";
		jdbc.update(entity, p + "A", "A", p + "A", "0", p + "A.", 1);
		jdbc.update(entity, p + "B", "B", p + "B", p + "A", p + "A." + p + "B.", 2);
		NewsPo forA = news(new Date(), null, p + "A");
		NewsPo forB = news(new Date(), null, p + "B");
		// Without the flag only A's own right is found, which is 1. With true, rights of
		// departments below A are included, giving 2.
		assertEquals(1, newsRightsRepository.findByDeptId(p + "A").size());
		assertEquals(2, newsRightsRepository.findByDeptId(p + "A", true).size());
		// B's news ids include news for B and for A, its ancestor on the path.
		assertEquals(new HashSet<String>(Arrays.asList(forA.getId(), forB.getId())), new HashSet<String>(newsRightsRepository.getNewsIdList(p + "B")));
		// A has no ancestors with news, so the id string holds only forA's id.
		assertEquals(forA.getId(), newsRightsRepository.getNewsIdStr(p + "A"));
	}

	@Test
	void systemSettings() {
		String p = UniqueIdUtil.getId();
		AcceptIpPo ip = new AcceptIpPo();
		ip.setTitle(p);
		ip.setStartIp("10.0.0.1");
		ip.setEndIp("10.0.0.9");
		acceptIp.save(ip);
		assertEquals("10.0.0.9", acceptIpRepository.get(ip.getId()).getEndIp());
		UrlPermissionPo permission = new UrlPermissionPo();
		permission.setUrl("/" + p);
		permission.setEnable("Y");
		urlPermission.save(permission);
		assertTrue(urlPermissionRepository.getAllByEnable("Y").stream().anyMatch(u -> u.getUrl().equals("/" + p)));
		String[] rules = { "N", "Y" };
		for (int i = 0; i < rules.length; i++) {
			UrlRulesPo rule = new UrlRulesPo();
			rule.setUrlPerId(permission.getId());
			rule.setName(rules[i]);
			rule.setEnable(rules[i]);
			// "N" gets sn 2 and "Y" gets sn 1. getByUrlPerId returns them ordered by sn, so "Y"
			// comes first.
			rule.setSn(2 - i);
			urlRules.save(rule);
		}
		assertEquals(Arrays.asList("Y", "N"), urlRulesRepository.getByUrlPerId(permission.getId()).stream().map(UrlRulesPo::getName).collect(Collectors.toList()));
		// Filtering by enable "Y" keeps one of the two rules.
		assertEquals(1, urlRulesRepository.getAllByEnableAndPermId("Y", permission.getId()).size());
		CustomDataDisplaySchemePo scheme = new CustomDataDisplaySchemePo();
		scheme.setIdentity(p);
		scheme.setType("list");
		scheme.setAccount("admin");
		scheme.setScheme("{}");
		displayScheme.save(scheme);
		assertEquals(scheme.getId(), displaySchemeRepository.getByIdentityTypeAccount(p, "list", "admin").getId());
		// The lookup needs identity, type and account to match, so the type "form" finds nothing.
		assertNull(displaySchemeRepository.getByIdentityTypeAccount(p, "form", "admin"));
		assertEquals(1, displaySchemeRepository.findByIdentityAccount(p, "admin").size());
		CustomDataAdvancedQueryPo query = new CustomDataAdvancedQueryPo();
		query.setUserId(p);
		query.setTemplateKey("tpl");
		query.setConditions("[]");
		advancedQuery.save(query);
		assertEquals(query.getId(), advancedQueryRepository.findByUserIdTemplateKey(p, "tpl").get(0).getId());
		// The advanced-query lookup also needs both the user id and the template key to match.
		assertTrue(advancedQueryRepository.findByUserIdTemplateKey(p, "other").isEmpty());
	}
}
