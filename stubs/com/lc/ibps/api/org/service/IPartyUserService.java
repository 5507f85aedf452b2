/*
 * Stand-in for the IBPS platform's IPartyUserService (ibps-api-org), written from its implementation in this
 * project (DefaultPartyUserService) and its callers (AuthAppApiBuilder, Dictionary): user look-ups.
 */
package com.lc.ibps.api.org.service;

import com.lc.ibps.api.base.model.User;

/**
 * 用户服务
 */
public interface IPartyUserService {

	User getById(String userId);

	User getByAccount(String account);
}
