/*
 * Tests the internationalization module. Content saved under a dotted code builds a chain of
 * resource nodes, one per segment, and keeps one text per language. Messages and a per-language
 * locale tree are read back, the tree is browsed and pruned from its leaves, and languages are
 * maintained. Paging is checked against the unpaged root lookup. The save helper turns a code and
 * language-text pairs into the view object the domain expects, and every test prefixes its codes
 * with a fresh unique root so runs do not mix in the shared tree.
 */
package com.lc.ibps.common.international;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONObject;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.base.validation.LocaleMessage;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.common.international.domain.InternationalContent;
import com.lc.ibps.common.international.domain.InternationalLang;
import com.lc.ibps.common.international.domain.InternationalRes;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;
import com.lc.ibps.common.international.repository.InternationalContentRepository;
import com.lc.ibps.common.international.repository.InternationalLangRepository;
import com.lc.ibps.common.international.repository.InternationalResRepository;
import com.lc.ibps.common.vo.AddInternationalContentDetailVo;
import com.lc.ibps.common.vo.AddInternationalContentVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class InternationalTest {

	@Autowired
	private InternationalContent internationalContent;
	@Autowired
	private InternationalRes internationalRes;
	@Autowired
	private InternationalLang internationalLang;
	@Autowired
	private InternationalContentRepository contentRepository;
	@Autowired
	private InternationalResRepository resRepository;
	@Autowired
	private InternationalLangRepository langRepository;

	/** code, then pairs of language and text */
	private void save(String code, String... langTexts) {
		// Reads the varargs two at a time. For example ("zh-CN", "保存", "en", "Save") yields two
		// details. An odd count fails on the missing text, and no pairs at all gives an empty
		// list, which the empty-contents check relies on.
		List<AddInternationalContentDetailVo> details = new ArrayList<>();
		for (int i = 0; i < langTexts.length; i += 2) {
			AddInternationalContentDetailVo detail = new AddInternationalContentDetailVo();
			detail.setLang(langTexts[i]);
			detail.setContent(langTexts[i + 1]);
			details.add(detail);
		}
		AddInternationalContentVo vo = new AddInternationalContentVo();
		vo.setCode(code);
		vo.setContents(details);
		internationalContent.saveMultiple(vo);
	}

	private static String unique() {
		// The "t" prefix plus a unique id gives a first segment that no other test uses.
		return "t" + UniqueIdUtil.getId();
	}

	private InternationalLangPo lang(String code, String name) {
		InternationalLangPo po = new InternationalLangPo();
		po.setCode(code);
		po.setName(name);
		// The id that create leaves on the object is what later lookups and updates use.
		internationalLang.create(po);
		return po;
	}

	@Test
	void saveMultipleBuildsTheResourceChainAndUpsertsOneContentPerLanguage() {
		String root = unique();
		save(root + ".menu.save", "zh-CN", "保存", "en", "Save");
		// Same code with English only: the English text is replaced and the Chinese one kept, so
		// two contents remain.
		save(root + ".menu.save", "en", "Save all");

		List<InternationalContentPo> contents = contentRepository.queryLeafs(root);
		assertEquals(2, contents.size());
		assertEquals("Save all", contents.stream().filter(c -> "en".equals(c.getLang())).findFirst().get().getContent());

		// Walks up from the leaf. "root.menu.save" gives three nodes: the leaf at depth 3, a top
		// node with parent "0", and a leaf path made of the three ids joined by dots.
		InternationalResPo leaf = resRepository.get(contents.get(0).getResId());
		InternationalResPo menu = resRepository.get(leaf.getParentId());
		InternationalResPo top = resRepository.get(menu.getParentId());
		assertEquals(root + ".menu.save", leaf.getCode());
		assertEquals(3L, leaf.getDepth());
		assertEquals("0", top.getParentId());
		assertEquals(top.getId() + "." + menu.getId() + "." + leaf.getId(), leaf.getPath());

		// A whitespace-only code counts as empty.
		BaseException blank = assertThrows(BaseException.class, () -> save(" ", "en", "x"));
		assertEquals(StateEnum.ERROR_INTERNATIONAL_CODE_EMPTY.getCode(), blank.getState());
		BaseException noContents = assertThrows(BaseException.class, () -> save(root + ".empty"));
		assertEquals(StateEnum.ERROR_INTERNATIONAL_CONTENTS_DETAILS_NOT_EMPTY.getCode(), noContents.getState());
		// A blank segment after a dot is a format error, not an empty code.
		BaseException badFormat = assertThrows(BaseException.class, () -> save(root + ". ", "en", "x"));
		assertEquals(StateEnum.ERROR_INTERNATIONAL_CONTENT_CODE_FORMAT_IS_INCORRECT.getCode(), badFormat.getState());
	}

	@Test
	void getMessagesResolvesEveryLanguageOrOne() {
		String code = unique() + ".ok";
		save(code, "zh-CN", "确定", "en", "OK");

		List<LocaleMessage> messages = contentRepository.getMessages(code);
		// Sorted so the check does not depend on the order in which the languages come back.
		assertEquals(List.of("en=OK", "zh-CN=确定"), messages.stream().map(m -> m.getLocale() + "=" + m.getMessage())
				.sorted().collect(Collectors.toList()));
		assertEquals("确定", contentRepository.getMessages("zh-CN", code).getMessage());
		// A language with no text for the code gives null.
		assertNull(contentRepository.getMessages("fr", code));
	}

	@Test
	void resourceTreeIsBrowsedAndDeletedFromTheLeavesOnly() {
		String root = unique();
		save(root + ".form.name", "en", "Name");
		save(root + ".form.age", "en", "Age");

		// "root.form.name" and "root.form.age" share the root and form nodes, so one form node
		// sits under the root with two leaves below it.
		InternationalResPo top = resRepository.findRootRes().stream().filter(r -> root.equals(r.getCode())).findFirst().get();
		List<InternationalResPo> form = resRepository.findByParentId(top.getId());
		assertEquals(1, form.size());
		List<InternationalResPo> leaves = resRepository.findByParentId(form.get(0).getId());
		assertEquals(2, leaves.size());
		// The non-root listing holds the form node and both leaves but not the top node.
		List<String> notRoot = resRepository.findNotContainRoot().stream().map(InternationalResPo::getId).collect(Collectors.toList());
		assertTrue(notRoot.contains(form.get(0).getId()) && notRoot.containsAll(leaves.stream().map(InternationalResPo::getId).collect(Collectors.toList())));
		assertFalse(notRoot.contains(top.getId()));
		assertFalse(resRepository.isLastNode(form.get(0).getId()));
		InternationalResPo name = leaves.stream().filter(r -> "name".equals(r.getName())).findFirst().get();
		assertTrue(resRepository.isLastNode(name.getId()));
		assertEquals("Name", resRepository.getWithContent(name.getId()).getContents().get(0).getContent());

		// A node with children is refused, and the message names the node.
		BaseException refused = assertThrows(BaseException.class, () -> internationalRes.deleteByCascade(new String[] {form.get(0).getId()}));
		assertEquals("资源【form】存在下级资源，不能删除", refused.getMessage());

		internationalRes.deleteByCascade(new String[] {name.getId()});
		// After the leaf is deleted, a wrapper is still returned but its resource is null, and the
		// leaf's contents are gone.
		assertNull(resRepository.getWithContent(name.getId()).getRes());
		assertTrue(contentRepository.queryLeafs(root + ".form.name").isEmpty());
		// Only the age leaf remains under form.
		assertEquals(1, resRepository.findByParentId(form.get(0).getId()).size());
	}

	@Test
	void localesAreCachedAndRebuiltAfterAChange() {
		String root = unique();
		InternationalLangPo en = lang(root + "-en", "English");
		InternationalLangPo zh = lang(root + "-zh", "中文");
		save(root + ".title", en.getCode(), "Hello");

		JSONObject locales = resRepository.getLocales();
		// Getting the same instance twice shows that the locale tree is cached.
		assertSame(locales, resRepository.getLocales());
		// The tree nests language code, then root segment, then the last segment, mapped to the
		// text. A language with no text for the code falls back to the full code, here root.title.
		assertEquals("Hello", locales.getJSONObject(en.getCode()).getJSONObject(root).getStr("title"));
		assertEquals(root + ".title", locales.getJSONObject(zh.getCode()).getJSONObject(root).getStr("title"));

		// New text must invalidate the cache, since the next read shows the new value.
		save(root + ".title", zh.getCode(), "你好");
		assertEquals("你好", resRepository.getLocales().getJSONObject(zh.getCode()).getJSONObject(root).getStr("title"));
	}

	@Test
	void languagesAreCreatedUpdatedReadAndQueried() {
		String code = unique();
		InternationalLangPo po = lang(code, "Old");
		assertEquals("Old", langRepository.get(po.getId()).getName());

		InternationalLangPo changed = new InternationalLangPo();
		// Updates by id with a full object that carries the new name.
		changed.setId(po.getId());
		changed.setCode(code);
		changed.setName("New");
		internationalLang.update(changed);
		assertEquals("New", langRepository.get(po.getId()).getName());

		QueryFilter filter = new DefaultQueryFilter();
		// CODE_ equality on a code unique to this test matches one row.
		filter.addFilterWithRealValue("CODE_", code, code, QueryOP.EQUAL);
		List<InternationalLangPo> found = langRepository.query(filter);
		assertEquals(1, found.size());
		assertEquals(po.getId(), found.get(0).getId());
	}

	@Test
	void aDefaultFilterPagesButRootResourcesAreAllFound() {
		String prefix = unique();
		// Creates 21 roots, one more than the page size seen below.
		for (int i = 0; i < 21; i++) {
			InternationalResPo po = new InternationalResPo();
			po.setName(prefix + i);
			po.setCode(prefix + i);
			po.setParentId("0");
			internationalRes.create(po);
		}
		// The root lookup is unpaged and returns all 21.
		assertEquals(21, resRepository.findRootRes().stream().filter(r -> r.getCode().startsWith(prefix)).count());

		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("PARENT_ID_", "0", "0", QueryOP.EQUAL);
		// A default filter pages its results: 20 rows come back, while the total counts at least
		// the 21 created, or more if other roots exist.
		List<InternationalResPo> page = resRepository.query(filter);
		assertEquals(20, page.size());
		assertTrue(((PageList<InternationalResPo>) page).getPageResult().getTotalCount() >= 21);
	}
}
