/*
 * Spring Boot integration tests for the script module. Each test saves records through a domain
 * bean (CommonScript, ConditionScript, ScriptInfo) and reads them back through the matching
 * repository. The condition-script tests work against JobDetailRepositoryImpl. They list that
 * class's methods by reflection and run one of them with arguments, using a job created through
 * JobDetail. Names and categories carry a fresh UniqueIdUtil id, so counts only see rows made by
 * the current test.
 */
package com.lc.ibps.common.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.quartz.QuartzTest;
import com.lc.ibps.common.quartz.domain.JobDetail;
import com.lc.ibps.common.quartz.repository.impl.JobDetailRepositoryImpl;
import com.lc.ibps.common.script.domain.CommonScript;
import com.lc.ibps.common.script.domain.ConditionScript;
import com.lc.ibps.common.script.domain.ScriptInfo;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;
import com.lc.ibps.common.script.repository.CommonScriptRepository;
import com.lc.ibps.common.script.repository.ConditionScriptRepository;
import com.lc.ibps.common.script.repository.ScriptInfoRepository;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ScriptTest {

	@Autowired
	private CommonScript commonScript;
	@Autowired
	private CommonScriptRepository commonScriptRepository;
	@Autowired
	private ConditionScript conditionScript;
	@Autowired
	private ConditionScriptRepository conditionScriptRepository;
	@Autowired
	private ScriptInfo scriptInfo;
	@Autowired
	private ScriptInfoRepository scriptInfoRepository;
	@Autowired
	private JobDetail jobDetail;

	/**
	 * Builds a filter with one EQUAL condition that matches the column against the given value as
	 * it is.
	 */
	private static QueryFilter filter(String column, Object value) {
		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue(column, value, null, QueryOP.EQUAL);
		return filter;
	}

	@Test
	void commonScriptsFormATreeByCategory() {
		// A fresh category keeps the counts below limited to the two scripts saved in this test.
		String category = "c" + UniqueIdUtil.getId();
		for (String name : new String[] { "sum", "max" }) {
			CommonScriptPo po = new CommonScriptPo();
			po.setName(name);
			po.setCategory(category);
			po.setScript("return 1");
			commonScript.save(po);
			// save leaves the generated id on the po, which lets get read the same row back.
			assertEquals(name, commonScriptRepository.get(po.getId()).getName());
		}
		QueryFilter filter = filter("CATEGORY_", category);
		assertEquals(2, commonScriptRepository.query(filter).size());
		List<CommonScriptVo> tree = commonScriptRepository.queryScriptTree(filter);
		// The tree has the two scripts plus one node for the category. That node's id is the
		// category value and its parentId is "0", and both scripts point to it as their parent, so
		// 2 + 1 = 3.
		assertEquals(3, tree.size());
		assertEquals(1, tree.stream().filter(vo -> "0".equals(vo.getParentId()) && category.equals(vo.getId())).count());
		assertEquals(2, tree.stream().filter(vo -> category.equals(vo.getParentId())).count());
	}

	@Test
	void conditionScriptListsPublicBooleanMethodsWithSavedDescriptions() throws Exception {
		ConditionScriptPo po = new ConditionScriptPo();
		po.setMethodName("isExists");
		// The argument JSON describes only arg0. Parameters it does not describe still appear in
		// the result, but with empty descriptions.
		po.setArgument("[{\"paraName\":\"arg0\",\"paraDesc\":\"作业名\",\"paraCt\":\"input\"}]");
		// For this class the repository returns exactly one method map: isExists, with returnType
		// boolean and a "para" list built from the reflected parameters.
		List<Map<String, Object>> methods = conditionScriptRepository.getMethodsByClassName(JobDetailRepositoryImpl.class.getName(), po);
		assertEquals(1, methods.size());
		assertEquals("isExists", methods.get(0).get("methodName"));
		assertEquals("boolean", methods.get(0).get("returnType"));
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> paras = (List<Map<String, Object>>) methods.get(0).get("para");
		assertEquals("作业名", paras.get(0).get("paraDesc"));
		assertEquals("input", paras.get(0).get("paraCt"));
		// The second parameter has no saved entry, so its paraDesc is "" while paraType still
		// comes from reflection.
		assertEquals("", paras.get(1).get("paraDesc"));
		assertEquals("java.lang.String", paras.get(1).get("paraType"));
	}

	@Test
	void conditionScriptRunsTheBeanMethodThroughGroovy() throws Exception {
		ConditionScriptPo po = new ConditionScriptPo();
		po.setClassName(JobDetailRepositoryImpl.class.getName());
		// classInsName is the bean name used to reach the instance that the method is called on.
		po.setClassInsName("jobDetailRepositoryImpl");
		po.setMethodName("isExists");
		conditionScript.save(po);
		String name = "j" + UniqueIdUtil.getId();
		// The job's second argument is "script", which is what the first execMethod call passes as
		// its second value. The call with "other" therefore returns false.
		jobDetail.create(name, "script", QuartzTest.CountJob.class.getName(), "", "");
		assertTrue(conditionScriptRepository.execMethod(po.getId(), new Object[] { name, "script" }));
		assertFalse(conditionScriptRepository.execMethod(po.getId(), new Object[] { name, "other" }));
		// An unknown condition-script id yields false rather than an exception.
		assertFalse(conditionScriptRepository.execMethod("missing", new Object[0]));
	}

	@Test
	void scriptInfoIsSavedAndQueried() {
		ScriptInfoPo po = new ScriptInfoPo();
		po.setName("n" + UniqueIdUtil.getId());
		po.setScript("println 1");
		scriptInfo.save(po);
		po.setMemo("changed");
		// Saving a po that already has an id updates the row instead of inserting a second one, so
		// the query by name still finds exactly one.
		scriptInfo.save(po);
		assertEquals("changed", scriptInfoRepository.get(po.getId()).getMemo());
		assertEquals(1, scriptInfoRepository.query(filter("NAME_", po.getName())).size());
	}
}
