/*
 * Reads extended attribute values through one statement pair, findByAttrKey and findIdsByAttrKey,
 * varying only the parameters. Callers pass either party ids with an attribute key, or an
 * attribute key and value optionally limited to a party type. The two-argument findByAttrKeyValue
 * delegates to the three-argument form.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyAttrValue;
import com.lc.ibps.org.party.persistence.dao.PartyAttrValueQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.repository.PartyAttrValueRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者扩展属性值 Repository实现类，属性 key 取自属性定义表
 * </pre>
 */
@Repository
public class PartyAttrValueRepositoryImpl extends AbstractRepository<String, PartyAttrValuePo, PartyAttrValue> implements PartyAttrValueRepository {

	private PartyAttrValueQueryDao partyAttrValueQueryDao;

	@Autowired
	public void setPartyAttrValueQueryDao(PartyAttrValueQueryDao partyAttrValueQueryDao) {
		this.partyAttrValueQueryDao = partyAttrValueQueryDao;
	}

	@Override
	public Class<PartyAttrValuePo> getPoClass() {
		return PartyAttrValuePo.class;
	}

	@Override
	protected IQueryDao<String, PartyAttrValuePo> getQueryDao() {
		return partyAttrValueQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public List<PartyAttrValuePo> findByPartyIdAttrKey(String partyId, String key) {
		// Wraps the single party in a one-element list to reuse the multi-party statement. List.of
		// throws NullPointerException when partyId is null.
		return findByKey("findByAttrKey", "findIdsByAttrKey", b().a("partyIds", List.of(partyId)).a("key", key).p());
	}

	@Override
	public List<PartyAttrValuePo> findAttrValuesByIdsAttKey(List<String> partyIds, String key) {
		// An empty or null id list returns a new empty list without running the query, and the
		// caller may add to that list.
		if (BeanUtils.isEmpty(partyIds)) {
			return new ArrayList<PartyAttrValuePo>();
		}
		return findByKey("findByAttrKey", "findIdsByAttrKey", b().a("partyIds", partyIds).a("key", key).p());
	}

	@Override
	public List<PartyAttrValuePo> findByAttrKeyValue(String key, Object value) {
		// Passes a null partyType, which the three-argument form places in the map as null.
		return findByAttrKeyValue(key, value, null);
	}

	@Override
	public List<PartyAttrValuePo> findByAttrKeyValue(String key, Object value, String partyType) {
		return findByKey("findByAttrKey", "findIdsByAttrKey", b().a("key", key).a("value", value).a("partyType", partyType).p());
	}
}
