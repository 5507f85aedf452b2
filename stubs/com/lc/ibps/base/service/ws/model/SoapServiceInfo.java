/*
 * Stand-in for the IBPS framework's SoapServiceInfo (ibps-base-service): one WSDL service with its bindings (one per port), as ServiceParse reads it from a WSDL.
 */
package com.lc.ibps.base.service.ws.model;

import java.util.List;

/**
 * one WSDL service with its bindings (one per port)
 */
public class SoapServiceInfo {

	private final List<SoapBindingInfo> soapBindingInfos;

	public SoapServiceInfo(List<SoapBindingInfo> soapBindingInfos) {
		this.soapBindingInfos = soapBindingInfos;
	}

	public List<SoapBindingInfo> getSoapBindingInfos() {
		return soapBindingInfos;
	}
}
