/*
 * Integration test of user security policies, written through the service and read back as JSON
 * through the query service. The save helper stores a policy under a caller-chosen id, marked not
 * default and in use, with a day limit cast to short, and returns it read back. The get helper
 * maps a missing row to null so that deletion can be asserted. The single test walks through
 * choosing a default, switching it, switching a policy off, updating, querying with a filter and
 * deleting.
 */
package com.lc.ibps.org.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.service.impl.UserSecurityQueryServiceImpl;
import com.lc.ibps.org.auth.service.impl.UserSecurityServiceImpl;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class UserSecurityTest {

	@Autowired
	private UserSecurityServiceImpl service;
	@Autowired
	private UserSecurityQueryServiceImpl queryService;

	private UserSecurityPo save(String id, int days) {
		UserSecurityPo po = new UserSecurityPo();
		po.setId(id);
		po.setIsDefault("N");
		po.setIsUseComp("Y");
		po.setTimeLimit((short) days);
		service.save(po.toJsonString());
		return get(id);
	}

	private UserSecurityPo get(String id) {
		String json = queryService.get(id);
		// The query service returns null JSON when no row has the id, so no parsing is attempted.
		return json == null ? null : UserSecurityPo.fromJsonString(json);
	}

	@Test
	void oneSecurityPolicyIsTheDefaultUntilItIsSwitchedOff() {
		String a = UniqueIdUtil.getId(), b = UniqueIdUtil.getId();
		save(a, 30);
		save(b, 60);
		service.setDefault(a);
		assertEquals(a, UserSecurityPo.fromJsonString(queryService.getDefaultUserSecurity()).getId());
		service.setDefault(b);
		// Making b the default sets a's flag back to N, so only one policy is marked Y.
		assertEquals(List.of("N", "Y"), List.of(get(a).getIsDefault(), get(b).getIsDefault()));
		service.setUse(b, "N");
		// Turning b off also clears its default flag, leaving no policy marked as default.
		assertEquals(List.of("N", "N"), List.of(get(b).getIsDefault(), get(b).getIsUseComp()));

		// Saving an existing id updates the row: the limit goes from 30 to 90.
		assertEquals((short) 90, save(a, 90).getTimeLimit());
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("ID_", a, a, QueryOP.EQUAL);
		assertEquals(a, JacksonUtil.getDTOList(queryService.query(filter), UserSecurityPo.class).get(0).getId());
		service.deleteByIds(new String[] { a, b });
		assertNull(get(a));
		assertNull(get(b));
	}
}
