/*
 * Stand-in for the IBPS framework's SoapService (ibps-base-service): the services of a WSDL, as ServiceParse reads it from a WSDL.
 */
package com.lc.ibps.base.service.ws.model;

import java.util.List;

/**
 * the services of a WSDL
 */
public class SoapService {

	private final List<SoapServiceInfo> soapServiceInfos;

	public SoapService(List<SoapServiceInfo> soapServiceInfos) {
		this.soapServiceInfos = soapServiceInfos;
	}

	public List<SoapServiceInfo> getSoapServiceInfos() {
		return soapServiceInfos;
	}
}
