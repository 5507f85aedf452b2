package com.lc.ibps.org.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.domain.PartySignature;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;

/**
 * <pre>
 * 描述：参与者签名 Repository接口
 * </pre>
 */
public interface PartySignatureRepository extends IRepository<String, PartySignaturePo, PartySignature> {

	/**
	 * 参与者某类签名的当前行，无则为 null
	 */
	PartySignaturePo getByEntityId(String entityId, String type);
}
