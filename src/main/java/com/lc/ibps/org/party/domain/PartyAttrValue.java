/*
 * Domain object for a party's extension attribute values. It hands the framework a write DAO and a
 * query DAO over the same persistent class and caches under "ibps.party". Beyond standard CRUD it
 * adds one bulk removal: deleteByEntityId looks up every attribute value of a party and deletes
 * them one at a time.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyAttrValueDao;
import com.lc.ibps.org.party.persistence.dao.PartyAttrValueQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：参与者扩展属性值 领域类
 * </pre>
 */
@Service
public class PartyAttrValue extends AbstractDomain<String, PartyAttrValuePo> {

	private static final long serialVersionUID = 1402913637582219440L;

	private PartyAttrValueDao partyAttrValueDao;
	private PartyAttrValueQueryDao partyAttrValueQueryDao;

	@Autowired
	public void setPartyAttrValueDao(PartyAttrValueDao partyAttrValueDao) {
		this.partyAttrValueDao = partyAttrValueDao;
	}

	@Autowired
	public void setPartyAttrValueQueryDao(PartyAttrValueQueryDao partyAttrValueQueryDao) {
		this.partyAttrValueQueryDao = partyAttrValueQueryDao;
	}

	@Override
	public Class<PartyAttrValuePo> getPoClass() {
		return PartyAttrValuePo.class;
	}

	@Override
	protected IDao<String, PartyAttrValuePo> getInternalDao() {
		return partyAttrValueDao;
	}

	@Override
	protected IQueryDao<String, PartyAttrValuePo> getInternalQueryDao() {
		return partyAttrValueQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * 删除参与者的全部属性值
	 */
	public void deleteByEntityId(String entityId) {
		// Rows come from the "findByPartyId" query keyed by entityId, and each one is removed
		// through the inherited delete(id). That is one framework delete per row rather than a
		// single bulk statement, so any per-id handling in delete runs for every value.
		for (PartyAttrValuePo po : partyAttrValueQueryDao.findByKey("findByPartyId", entityId)) {
			delete(po.getId());
		}
	}
}
