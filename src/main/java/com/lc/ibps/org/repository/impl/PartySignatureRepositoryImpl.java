/*
 * Repository for signature rows, built on AbstractRepository. It reads through the injected query
 * DAO and caches under "ibps.party". getByEntityId looks up rows for one entity and signature
 * type.
 */
package com.lc.ibps.org.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.domain.PartySignature;
import com.lc.ibps.org.persistence.dao.PartySignatureQueryDao;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;
import com.lc.ibps.org.repository.PartySignatureRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：参与者签名 Repository实现类
 * </pre>
 */
@Repository
public class PartySignatureRepositoryImpl extends AbstractRepository<String, PartySignaturePo, PartySignature> implements PartySignatureRepository {

	/**
	 * Injected by the setter; getQueryDao hands it to the inherited reads.
	 */
	private PartySignatureQueryDao partySignatureQueryDao;

	@Autowired
	public void setPartySignatureQueryDao(PartySignatureQueryDao partySignatureQueryDao) {
		this.partySignatureQueryDao = partySignatureQueryDao;
	}

	@Override
	public Class<PartySignaturePo> getPoClass() {
		return PartySignaturePo.class;
	}

	@Override
	protected IQueryDao<String, PartySignaturePo> getQueryDao() {
		return partySignatureQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public PartySignaturePo getByEntityId(String entityId, String type) {
		// Both the entity id and the type go in as keyed parameters, along with the row and id
		// statement names.
		List<PartySignaturePo> list = findByKey("findByEntityId", "findIdsByEntityId", b().a("entityId", entityId).a("type", type).p());
		// Only the first row in the returned order is used; an empty list gives null.
		return list.isEmpty() ? null : list.get(0);
	}
}
