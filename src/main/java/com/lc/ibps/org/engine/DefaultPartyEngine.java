/*
 * Spring service, registered under the bean name defaultPartyEngine, that gives callers the party
 * entity service and the party user service. Both are injected through the setters and returned
 * unchanged by the getters. A getter returns null if it runs before injection or on an instance
 * built outside the container.
 */
package com.lc.ibps.org.engine;

import com.lc.ibps.api.org.engine.IPartyEngine;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("defaultPartyEngine")
public class DefaultPartyEngine implements IPartyEngine {
	private IPartyEntityService partyEntityService;
	private IPartyUserService partyUserService;

	@Autowired
	public void setPartyEntityService(IPartyEntityService partyEntityService) {
		this.partyEntityService = partyEntityService;
	}

	@Autowired
	public void setPartyUserService(IPartyUserService partyUserService) {
		this.partyUserService = partyUserService;
	}

	@Override
	public IPartyEntityService getPartyEntityService() {
		return partyEntityService;
	}

	@Override
	public IPartyUserService getPartyUserService() {
		return partyUserService;
	}
}
