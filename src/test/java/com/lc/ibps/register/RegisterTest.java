/*
 * Spring Boot integration tests for the registration store. Each test writes rows through RegData
 * and reads them back through RegDataRepository. The tests cover hashing, default values, updates,
 * apostrophes in values, blacklist refusals, existence checks and schema upgrades. Some tests drop
 * or alter the REGISTER table through DBUtil, then expect initialize or updateDatabase to bring
 * back the missing columns before the lookups run.
 */
package com.lc.ibps.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.crypto.SecureUtil;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.register.bootstrap.RegDBInitializable;
import com.lc.ibps.register.domain.RegData;
import com.lc.ibps.register.persistence.entity.RegDataPo;
import com.lc.ibps.register.repository.RegDataRepository;
import com.lc.ibps.register.utils.DBUtil;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class RegisterTest {

	@Autowired
	private RegData regData;
	@Autowired
	private RegDataRepository repository;
	@Autowired
	private RegDBInitializable initializable;

	/**
	 * Each call uses a fresh unique id as the mobile, so it always creates a distinct row. It
	 * returns the row as the repository reads it, not the object passed in, so assertions see what
	 * was stored.
	 */
	private RegDataPo register(String passWd, String wechat, String dingtalk) {
		RegDataPo po = new RegDataPo();
		po.setMobile(UniqueIdUtil.getId());
		po.setPassWd(passWd);
		po.setWechat_open(wechat);
		po.setDingtalk(dingtalk);
		regData.create(po);
		return repository.getByMobile(po.getMobile());
	}

	private static void blacklist(String mobile) throws Exception {
		// Writes straight into the blacklist table without going through the repository. Lookups
		// are then tested only on how they react to an existing entry.
		DBUtil.execute("INSERT INTO REGISTER_BLACKLIST (ID_,MOBILE_) VALUES ('" + UniqueIdUtil.getId() + "','" + mobile + "')");
	}

	private static String check(RegDataPo po, String passWd) {
		// Recomputes the data check as SHA-256 of mobile, plain password and creation time in
		// milliseconds, concatenated in that order. For example, mobile "123", password "pw" and
		// time 1000 give sha256("123pw1000").
		return SecureUtil.sha256(po.getMobile() + passWd + po.getCreateTime().getTime());
	}

	@Test
	void createWritesHashes() {
		RegDataPo po = register("pw", null, null);
		// The stored password is the SHA-256 of the plain text, never the text itself.
		assertEquals(SecureUtil.sha256("pw"), po.getPassWd());
		// the check value can be recomputed from the stored row
		assertEquals(check(po, "pw"), po.getDataChk());
		// Defaults: full name falls back to the mobile, company to "未知" and login count to 0.
		assertEquals(po.getMobile(), po.getFullName());
		assertEquals("未知", po.getCompany());
		assertEquals(0L, po.getLoginTimes());
	}

	@Test
	void updatesReachTheCachedRow() {
		RegDataPo po = register("pw", null, null);
		po.setLoginTimes(3L);
		po.setLastLoginTime(new Date(0));
		regData.update(po);
		// Each change is read back through repository.get, so the test checks that later reads see
		// it, not only the object in hand.
		assertEquals(new Date(0), repository.get(po.getId()).getLastLoginTime());
		po.setPassWd("new");
		// A password change must also refresh the data check, because the check includes the
		// password.
		regData.updatePasswd(po);
		RegDataPo read = repository.get(po.getId());
		assertEquals(SecureUtil.sha256("new"), read.getPassWd());
		assertEquals(check(read, "new"), read.getDataChk());
		po.setWechat_open("wx" + po.getId());
		regData.updateWechat(po);
		assertEquals(po.getWechat_open(), repository.get(po.getId()).getWechat_open());
		po.setDingtalk("dt" + po.getId());
		regData.updateDingtalk(po);
		read = repository.get(po.getId());
		assertEquals(po.getDingtalk(), read.getDingtalk());
		// The login count set before the first update must survive the later password, wechat and
		// dingtalk updates.
		assertEquals(3L, read.getLoginTimes());
	}

	@Test
	void valuesWithApostrophesAreStoredAndFound() {
		String id = UniqueIdUtil.getId();
		RegDataPo po = new RegDataPo();
		po.setMobile(id);
		po.setCompany("O'Neil Ltd");
		po.setFullName("O'Brien");
		// Apostrophes go into every written and looked-up field, so values must reach the
		// statement without ending a quoted string.
		po.setWechat_open("wx'" + id);
		regData.create(po);
		RegDataPo read = repository.getByMobile(id);
		assertEquals("O'Neil Ltd", read.getCompany());
		assertEquals("O'Brien", read.getFullName());
		assertEquals(read.getId(), repository.getByWechat("wx'" + id).getId());
		read.setWechat_open("o'wx" + id);
		regData.updateWechat(read);
		read.setDingtalk("o'dt" + id);
		regData.updateDingtalk(read);
		assertEquals(read.getId(), repository.getByWechat("o'wx" + id).getId());
		assertEquals(read.getId(), repository.getByDingtalk("o'dt" + id).getId());
		// A quoted key that matches nothing returns null rather than failing.
		assertNull(repository.getByMobile("O'" + id));
		assertNull(repository.get("O'" + id));
	}

	@Test
	void startUpgradesAnOldStore() throws Exception {
		// Rebuilds REGISTER without the WECHAT_ and DINGTALK_ columns. The wechat lookup below
		// only works if initialize adds them back.
		DBUtil.execute("DROP TABLE REGISTER");
		DBUtil.execute("CREATE TABLE REGISTER (ID_ TEXT PRIMARY KEY, COMPANY_ TEXT, AREA_ TEXT, NAME_ TEXT, GENDER_ TEXT, MOBILE_ TEXT,"
				+ " CREATE_TIME_ TEXT, LAST_LOGIN_TIME_ TEXT, LOGIN_TIMES_ INTEGER, PASSWORD_ TEXT, DATA_CHECK_ TEXT)");
		initializable.initialize();
		RegDataPo po = register("pw", "wx-old", null);
		assertEquals(po.getId(), repository.getByWechat("wx-old").getId());
	}

	@Test
	void lookupsRefuseBlacklisted() throws Exception {
		String id = UniqueIdUtil.getId();
		RegDataPo po = register("", "wx" + id, "dt" + id);
		assertEquals(po.getMobile(), repository.get(po.getId()).getMobile());
		assertEquals(po.getId(), repository.getByWechat("wx" + id).getId());
		assertEquals(po.getId(), repository.getByDingtalk("dt" + id).getId());
		// The raw id differs from the stored mobile, so this finds nothing.
		assertNull(repository.getByMobile(id));
		blacklist(po.getMobile());
		// After blacklisting, lookups by mobile, wechat and dingtalk all throw OrgException
		// instead of returning the row.
		assertTrue(assertThrows(OrgException.class, () -> repository.getByMobile(po.getMobile())).getMessage().contains("操作失败"));
		assertThrows(OrgException.class, () -> repository.getByWechat("wx" + id));
		assertThrows(OrgException.class, () -> repository.getByDingtalk("dt" + id));
	}

	@Test
	void isExistChecksMobile() throws Exception {
		String fresh = UniqueIdUtil.getId();
		// A mobile that is neither registered nor blacklisted passes without throwing.
		repository.isExist(fresh);
		RegDataPo po = register("pw", null, null);
		assertTrue(assertThrows(OrgException.class, () -> repository.isExist(po.getMobile())).getMessage().contains("已被注册"));
		blacklist(fresh);
		// A blacklist entry is refused even for a mobile that was never registered.
		assertTrue(assertThrows(OrgException.class, () -> repository.isExist(fresh)).getMessage().contains("操作失败"));
	}

	@Test
	void isExistForThirdParty() {
		RegDataPo po = register("pw", null, null);
		RegDataPo third = new RegDataPo();
		third.setMobile(po.getMobile());
		third.setSource("dingtalk");
		third.setDingtalk("dt");
		// With a registered mobile, a third-party source plus its id gives false. The same source
		// without its id throws. An unregistered mobile gives true.
		assertFalse(repository.isExist(third));
		third.setDingtalk(null);
		assertThrows(OrgException.class, () -> repository.isExist(third));
		third.setSource("wechat_open");
		third.setWechat_open("wx");
		assertFalse(repository.isExist(third));
		third.setMobile(UniqueIdUtil.getId());
		assertTrue(repository.isExist(third));
	}

	@Test
	void updateDatabaseAddsColumns() throws Exception {
		// only DINGTALK_ missing, then both
		DBUtil.execute("ALTER TABLE REGISTER DROP COLUMN DINGTALK_");
		// The first round restores DINGTALK_ alone; the second drops both columns to check that
		// both are added.
		DBUtil.updateDatabase();
		DBUtil.execute("ALTER TABLE REGISTER DROP COLUMN WECHAT_");
		DBUtil.execute("ALTER TABLE REGISTER DROP COLUMN DINGTALK_");
		DBUtil.updateDatabase();
		String id = UniqueIdUtil.getId();
		RegDataPo po = register("", "wx" + id, "dt" + id);
		assertEquals(po.getId(), repository.getByWechat("wx" + id).getId());
		assertEquals(po.getId(), repository.getByDingtalk("dt" + id).getId());
	}
}
