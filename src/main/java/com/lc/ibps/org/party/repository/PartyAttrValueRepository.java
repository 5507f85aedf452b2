package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyAttrValue;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

import java.util.List;

/**
 * <pre>
 * 描述：参与者扩展属性值 Repository接口
 * </pre>
 */
public interface PartyAttrValueRepository extends IRepository<String, PartyAttrValuePo, PartyAttrValue> {

	/**
	 * 参与者某属性（属性 key）的值
	 */
	List<PartyAttrValuePo> findByPartyIdAttrKey(String partyId, String key);

	/**
	 * 多个参与者某属性的值（可修改的列表）
	 */
	List<PartyAttrValuePo> findAttrValuesByIdsAttKey(List<String> partyIds, String key);

	/**
	 * 某属性取某值的全部属性值行
	 */
	List<PartyAttrValuePo> findByAttrKeyValue(String key, Object value);

	/**
	 * 某类参与者中某属性取某值的属性值行
	 */
	List<PartyAttrValuePo> findByAttrKeyValue(String key, Object value, String partyType);
}
