/*
 * Stores signatures so that each entity id and type pair keeps one row, whose version rises by one
 * on each replacement. The overridden save and updateSignature both look up the current row
 * through the repository, delete it, and save the new one with the old version plus one, or with
 * version 1 when none exists. createSignature fills in the entity and type and then goes through
 * the overridden save, so it follows the same replace rule.
 */
package com.lc.ibps.org.domain;

import com.lc.ibps.api.form.sql.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.persistence.dao.PartySignatureDao;
import com.lc.ibps.org.persistence.dao.PartySignatureQueryDao;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;
import com.lc.ibps.org.repository.PartySignatureRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * <pre>
 * 描述：用户签名表 业务实现类
 * </pre>
 */
@Service
@Transactional
public class PartySignature extends AbstractDomain<String, PartySignaturePo> {

	private static final long serialVersionUID = 1L;

	private PartySignatureDao partySignatureDao;
	private PartySignatureQueryDao partySignatureQueryDao;
	private PartySignatureRepository partySignatureRepository;

	public PartySignature() {
	}

	@Autowired
	public void setPartySignatureDao(PartySignatureDao partySignatureDao) {
		this.partySignatureDao = partySignatureDao;
	}

	@Autowired
	public void setPartySignatureQueryDao(PartySignatureQueryDao partySignatureQueryDao) {
		this.partySignatureQueryDao = partySignatureQueryDao;
	}
	
	@Autowired
	public void setPartySignatureRepository(PartySignatureRepository partySignatureRepository) {
		this.partySignatureRepository = partySignatureRepository;
	}

	@Override
	protected void init() {
	}

	@Override
	public Class<PartySignaturePo> getPoClass() {
		return PartySignaturePo.class;
	}

	@Override
	protected IQueryDao<String, PartySignaturePo> getInternalQueryDao() {
		return partySignatureQueryDao;
	}

	@Override
	protected IDao<String, PartySignaturePo> getInternalDao() {
		return partySignatureDao;
	}

	@Override
	public String getInternalCacheName() {
		// 缓存key
		return "ibps.party";
	}

	@Override
	public void save(PartySignaturePo p) {
		// A blank entity id defaults to the current user, so the lookup below finds that user's
		// signature of this type.
		if (StringUtil.isBlank(p.getEntityId())) {
			p.setEntityId(ContextUtil.getCurrentUserId());
		}
		PartySignaturePo po = partySignatureRepository.getByEntityId(p.getEntityId(), p.getType());
		if (BeanUtils.isNotEmpty(po)) {
			// Example: the stored row has version 3, so the new row gets 4 and the old row is
			// deleted before the insert.
			p.setVersion(po.getVersion() + 1);
			this.delete(po.getId());
		} else {
			p.setVersion(1);
		}
		super.save(p);
	}
	
	/**
	 * 创建签名
	 * @param signature
	 * @param entityId
	 * @param type
	 */
	public void createSignature(PartySignaturePo signature, String entityId, String type) {
		// Nothing is stored when there is no signature or no attachment id.
		if (BeanUtils.isEmpty(signature) || StringUtil.isBlank(signature.getAttaId())) {
			return ;
		}
		
		signature.setEntityId(entityId);
		// This version is overwritten inside save when a signature of this entity and type already
		// exists.
		signature.setVersion(1);
		signature.setType(type);
		this.save(signature);
	}
	
	/**
	 * 更新签名
	 * @param signature
	 * @param entityId
	 * @param type
	 */
	public void updateSignature(PartySignaturePo signature, String entityId, String type) {
		PartySignaturePo po = partySignatureRepository.getByEntityId(entityId, type);
		if (BeanUtils.isNotEmpty(po)) {
			// The old row is deleted even when the new signature is empty, so an empty signature
			// clears the entity's signature of this type.
			this.delete(po.getId());
		}
		if (BeanUtils.isEmpty(signature) || StringUtil.isBlank(signature.getAttaId())) {
			return ;
		}
		signature.setVersion(BeanUtils.isNotEmpty(po) ? po.getVersion() + 1 : 1);
		signature.setEntityId(entityId);
		signature.setType(type);
		// Calls the base save directly, so the entity id is not defaulted here and no second
		// lookup is made.
		super.save(signature);
	}

}
