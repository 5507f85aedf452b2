/*
 * Returns, as a JSON string, the user limit records for a lock mode whose unlock time falls on a
 * given minute. Both arguments are validated first, then the time is made minute-aligned before
 * PartyUserLimitRepository is queried.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.org.constant.LockMode;
import com.lc.ibps.api.org.service.IPartyUserLimitService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;
import com.lc.ibps.org.party.repository.PartyUserLimitRepository;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userLimitService")
public class DefaultPartyUserLimitService implements IPartyUserLimitService {
	
	private PartyUserLimitRepository partyUserLimitRepository;

	@Autowired
	public void setPartyUserLimitRepository(PartyUserLimitRepository partyUserLimitRepository) {
		this.partyUserLimitRepository = partyUserLimitRepository;
	}

	@Override
	public String findByUnlockTime(LockMode lockMode, Date unlockTime) {
		// Both arguments are checked before any date arithmetic, so a null time is never passed to
		// DateUtil.
		PartyParamsValidator.paramValidateObject(lockMode, "解锁模式为空");
		PartyParamsValidator.paramValidateObject(unlockTime, "解锁时间为空");
		
		// truncate to the whole minute
		unlockTime = DateUtil.setMilliseconds(unlockTime, 0);
		// The order here does not matter, since both steps only zero a field. Example:
		// 10:15:42.387 becomes 10:15:42.000 and then 10:15:00.000, so the repository always
		// receives a whole minute.
		unlockTime = DateUtil.setSeconds(unlockTime, 0);
		
		List<PartyUserLimitPo> limits = partyUserLimitRepository.findByUnlockTime(lockMode, unlockTime);
		// A null or empty result returns the literal "[]" without calling JacksonUtil, so callers
		// always get a JSON array.
		if(BeanUtils.isEmpty(limits)){
			return "[]";
		}
		return JacksonUtil.toJsonString(limits);
	}
}
