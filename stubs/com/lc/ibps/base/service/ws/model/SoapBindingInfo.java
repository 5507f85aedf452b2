/*
 * Stand-in for the IBPS framework's SoapBindingInfo (ibps-base-service): the operations of one binding, as ServiceParse reads it from a WSDL.
 */
package com.lc.ibps.base.service.ws.model;

import java.util.List;

/**
 * the operations of one binding
 */
public class SoapBindingInfo {

	private final List<SoapBindingOperationInfo> soapBindingOperationInfos;

	public SoapBindingInfo(List<SoapBindingOperationInfo> soapBindingOperationInfos) {
		this.soapBindingOperationInfos = soapBindingOperationInfos;
	}

	public List<SoapBindingOperationInfo> getSoapBindingOperationInfos() {
		return soapBindingOperationInfos;
	}
}
