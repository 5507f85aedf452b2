/*
 * Converts a participant into its PartyEntityPo mirror row and builds an organization's
 * slash-separated path name. buildPathName looks up each id in the dotted path through
 * PartyEntityRepository and joins the names that were found.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTbl;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：由组织、员工等参与者构建其在实体表中的镜像行，及组织的全路径名称
 * </pre>
 */
public class PartyEntityBuilder {

	/**
	 * Static helpers only, so the class is never instantiated.
	 */
	private PartyEntityBuilder() {
	}

	/**
	 * 取参与者的主键、名称、别名、类型、父节点、路径、排序号与创建人
	 */
	public static PartyEntityPo buildPartyEntity(PartyEntityTbl party) {
		PartyEntityPo po = new PartyEntityPo();
		po.setId(party.getId());
		po.setName(party.getName());
		po.setAlias(party.getAlias());
		po.setPartyType(party.getPartyType());
		po.setParentId(party.getParentId());
		po.setPath(party.getPath());
		po.setSn(party.getSn());
		po.setCreateBy(party.getCreateBy());
		return po;
	}

	/**
	 * 组织的全路径名称，如"总公司/研发部/一组"
	 */
	public static String buildPathName(String orgId) {
		// Fetched from the application context on each call, because the class has no instance
		// state.
		PartyEntityRepository repository = AppUtil.getBean(PartyEntityRepository.class);
		PartyEntityPo entity = repository.get(orgId);
		// A missing entity gives null, and an entity whose path is blank gives just its own name.
		if (BeanUtils.isEmpty(entity) || StringUtil.isBlank(entity.getPath())) {
			return BeanUtils.isEmpty(entity) ? null : entity.getName();
		}
		List<String> names = new ArrayList<String>();
		// Splits the dotted path into ids; for example, path a.b.c fetches a, b and c in order,
		// giving names like A/B/C, with one repository call per level.
		for (String id : entity.getPath().split("[.]")) {
			// Blank ids and ids that cannot be found are skipped, so gaps in the path shorten the
			// name and do not fail.
			PartyEntityPo node = StringUtil.isBlank(id) ? null : repository.get(id);
			if (BeanUtils.isNotEmpty(node)) {
				names.add(node.getName());
			}
		}
		return StringUtil.join(names, "/");
	}
}
