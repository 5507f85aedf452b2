/*
 * Stand-in for the IBPS framework's DefaultWebserviceBean (ibps-base-service): the WSDL address and its services, as ServiceParse reads it from a WSDL.
 */
package com.lc.ibps.base.service.model.impl;

import com.lc.ibps.base.service.ws.model.SoapService;

/**
 * the WSDL address and its services
 */
public class DefaultWebserviceBean {

	private final String url;
	private final SoapService soapService;

	public DefaultWebserviceBean(String url, SoapService soapService) {
		this.url = url;
		this.soapService = soapService;
	}

	public String getUrl() {
		return url;
	}

	public SoapService getSoapService() {
		return soapService;
	}
}
