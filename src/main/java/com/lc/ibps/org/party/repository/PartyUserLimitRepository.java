package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.org.constant.LockMode;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyUserLimit;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：用户锁定限制 Repository接口
 * </pre>
 */
public interface PartyUserLimitRepository extends IRepository<String, PartyUserLimitPo, PartyUserLimit> {

	/**
	 * 该锁定方式下，解锁时间已到（不晚于 unlockTime）的锁定记录
	 */
	List<PartyUserLimitPo> findByUnlockTime(LockMode lockMode, Date unlockTime);
}
