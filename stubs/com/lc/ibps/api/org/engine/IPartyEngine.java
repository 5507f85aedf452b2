/*
 * Stand-in for the IBPS platform's IPartyEngine (ibps-api-org), written from its implementation in this project
 * (DefaultPartyEngine): hands out the party entity and user services.
 */
package com.lc.ibps.api.org.engine;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyUserService;

/**
 * 参与者引擎
 */
public interface IPartyEngine {

	IPartyEntityService getPartyEntityService();

	IPartyUserService getPartyUserService();
}
