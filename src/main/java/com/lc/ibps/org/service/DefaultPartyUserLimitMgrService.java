/*
 * Write-side service for user limit records: it deletes them by account and saves one parsed from
 * a JSON string. Both calls delegate to the injected PartyUserLimit domain object.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.service.IPartyUserLimitMgrService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.org.party.domain.PartyUserLimit;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DefaultPartyUserLimitMgrService implements IPartyUserLimitMgrService {

	private PartyUserLimit partyUserLimit;

	@Autowired
	public void setPartyUserLimit(PartyUserLimit partyUserLimit) {
		this.partyUserLimit = partyUserLimit;
	}

	@Override
	public void deleteByAccount(String account) {
		partyUserLimit.deleteByAccount(account);
	}

	@Override
	public void save(String jsonData) {
		// The JSON is parsed into a PartyUserLimitPo, and an empty result throws BaseException
		// with the ERROR_DATA_EMPTY code and text, so nothing is saved.
		PartyUserLimitPo po = PartyUserLimitPo.fromJsonString(jsonData);
		if (BeanUtils.isEmpty(po)) {
			throw new BaseException(StateEnum.ERROR_DATA_EMPTY.getCode(), String.format(StateEnum.ERROR_DATA_EMPTY.getText()));
		}
		partyUserLimit.save(po);
	}

}
