/*
 * Answers the outward user model by passing named statement pairs (one for rows, one for ids) to
 * DefaultPartyUserQueryDao through AbstractRepository's findByKey and queryByKey. Single-user
 * lookups go through getBy, which runs findByParams on one property and keeps the first row.
 * Relation, attribute and role searches build their parameter map with the b().a(...).p() builder.
 * The JSON attribute search first asks PartyEntityRepository for matching employee ids, then loads
 * users with those ids.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyUserQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户（对外模型）Repository实现类。行由用户表与员工表连接而成，
 * 写入时两表各自清除缓存，此处不经缓存，总读最新数据
 * </pre>
 */
@Repository
public class DefaultPartyUserRepositoryImpl extends AbstractRepository<String, DefaultPartyUserPo, PartyUser> implements DefaultPartyUserRepository {

	private DefaultPartyUserQueryDao defaultPartyUserQueryDao;
	private PartyEntityRepository partyEntityRepository;

	@Autowired
	public void setDefaultPartyUserQueryDao(DefaultPartyUserQueryDao defaultPartyUserQueryDao) {
		this.defaultPartyUserQueryDao = defaultPartyUserQueryDao;
	}

	/**
	 * Injected lazily, so Spring supplies a proxy and resolves the real bean on first use in
	 * findByPartyAttrParam. This lets this bean be built before PartyEntityRepository is ready.
	 */
	@Autowired
	@Lazy
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Override
	public Class<DefaultPartyUserPo> getPoClass() {
		return DefaultPartyUserPo.class;
	}

	@Override
	protected IQueryDao<String, DefaultPartyUserPo> getQueryDao() {
		return defaultPartyUserQueryDao;
	}

	/**
	 * Same cache name as the other party repositories in this package.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * Overrides the inherited get and calls the DAO directly.
	 */
	@Override
	public DefaultPartyUserPo get(String id) {
		return defaultPartyUserQueryDao.get(id);
	}

	@Override
	public DefaultPartyUserPo getByAccount(String account) {
		return getBy("account", account);
	}

	@Override
	public DefaultPartyUserPo getByWcAccount(String wcAccount) {
		return getBy("wcAccount", wcAccount);
	}

	@Override
	public DefaultPartyUserPo getByEmail(String email) {
		return getBy("email", email);
	}

	@Override
	public DefaultPartyUserPo getByMobile(String mobile) {
		return getBy("mobile", mobile);
	}

	/**
	 * Builds a one-entry parameter map, for example {mobile: m1}. If several rows match, only the
	 * first returned by the query is kept; an empty result gives null.
	 */
	private DefaultPartyUserPo getBy(String key, String value) {
		List<DefaultPartyUserPo> list = findByParams(b().a(key, value).p());
		return BeanUtils.isEmpty(list) ? null : list.get(0);
	}

	@Override
	public List<DefaultPartyUserPo> findDialogUserByParam(Map<String, Object> params, Page page) {
		// Wraps the raw map and the page in a filter, so the paged queryByKey path can reuse the
		// same statements as findByParams.
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter(params);
		return queryByKey("findByParams", "findIdsByParams", queryFilter);
	}

	@Override
	public List<DefaultPartyUserPo> findByParams(Map<String, Object> params) {
		return findByKey("findByParams", "findIdsByParams", params);
	}

	@Override
	public List<DefaultPartyUserPo> findByCurrUserIdRelType(String id, String partyType, String relTypeKey) {
		// id fills mainPid and relTypeKey fills biz. A null relTypeKey is placed in the map as
		// null.
		return findByKey("findByRel", "findIdsByRel", b().a("mainPid", id).a("biz", relTypeKey).p());
	}

	@Override
	public List<DefaultPartyUserPo> findByRelUserIdRelType(String id, String partyType, String relTypeKey) {
		// Same statements as findByCurrUserIdRelType, but id fills subPid, so the match runs from
		// the other side of the relation.
		return findByKey("findByRel", "findIdsByRel", b().a("subPid", id).a("biz", relTypeKey).p());
	}

	@Override
	public List<DefaultPartyUserPo> findByParty(String partyType, String partyId) {
		// The position case is checked first and matches with a LIKE pattern: partyId p1 becomes
		// %p1%.
		if (PartyType.POSITION.getValue().equals(partyType)) {
			return findByParams(b().a("positionId", StringUtil.build("%", partyId, "%")).p());
		}
		// Reached for any type other than position. An empty or null partyId asks for users in no
		// org, not for every user.
		if (BeanUtils.isEmpty(partyId)) {
			return findByParams(b().a("noOrg", true).p());
		}
		return findByParams(b().a("orgId", partyId).p());
	}

	@Override
	public List<DefaultPartyUserPo> findByAttrKeyValue(String key, Object value) {
		return findByKey("findByAttrKeyValue", "findIdsByAttrKeyValue", b().a("key", key).a("value", value).p());
	}

	@Override
	public List<DefaultPartyUserPo> findByPartyAttrParam(String json) {
		// Parses the JSON into a map, gets ids of employees whose attributes all match, and loads
		// users by those same ids with the inherited findByIds.
		return findByIds(partyEntityRepository.findByAttrKeyValue(JacksonUtil.toMap(json), PartyType.EMPLOYEE.getValue()));
	}

	@Override
	public List<DefaultPartyUserPo> findByUserAttrParam(String json) {
		// The JSON keys go straight into the findByParams map, so only keys that statement
		// understands have any effect.
		return findByParams(JacksonUtil.toMap(json));
	}

	@Override
	public String findUserByRoleId(String roleId) {
		// Collects the id of each matching user in result order; users u1 and u2 give "u1,u2".
		List<String> ids = new ArrayList<String>();
		for (DefaultPartyUserPo po : findByRoleId(roleId)) {
			ids.add(po.getId());
		}
		return StringUtil.join(ids, ",");
	}

	@Override
	public List<DefaultPartyUserPo> findByRoleId(String roleId) {
		// Wraps the single role in a one-element list to reuse the roleIds statement. List.of
		// throws NullPointerException when roleId is null.
		return findByKey("findByRoleIds", "findIdsByRoleIds", b().a("roleIds", List.of(roleId)).p());
	}

	@Override
	public List<DefaultPartyUserPo> queryByRoleIds(QueryFilter queryFilter) {
		// Paged form of the same statements. The caller's filter supplies roleIds and the page.
		return queryByKey("findByRoleIds", "findIdsByRoleIds", queryFilter);
	}
}
