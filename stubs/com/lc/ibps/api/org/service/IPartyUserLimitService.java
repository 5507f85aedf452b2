/*
 * Stand-in for the IBPS platform's IPartyUserLimitService (ibps-api-org), written from its implementation in
 * this project (DefaultPartyUserLimitService): reads user lock limits.
 */
package com.lc.ibps.api.org.service;

import java.util.Date;

import com.lc.ibps.api.org.constant.LockMode;

/**
 * 用户锁定限制查询服务
 */
public interface IPartyUserLimitService {

	/**
	 * 到指定解锁时间（精确到分钟）的锁定记录，JSON数组
	 */
	String findByUnlockTime(LockMode lockMode, Date unlockTime);
}
