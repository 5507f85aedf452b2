/*
 * Stand-in for the IBPS framework's SoapBindingOperationInfo (ibps-base-service): one operation with its namespace and its input and output parts, as ServiceParse reads it from a WSDL.
 */
package com.lc.ibps.base.service.ws.model;

import java.util.List;

/**
 * one operation with its namespace and its input and output parts
 */
public class SoapBindingOperationInfo {

	private final String namespace;
	private final String name;
	private final List<SoapParamInfo> inputParams;
	private final List<SoapParamInfo> outputParams;

	public SoapBindingOperationInfo(String namespace, String name, List<SoapParamInfo> inputParams, List<SoapParamInfo> outputParams) {
		this.namespace = namespace;
		this.name = name;
		this.inputParams = inputParams;
		this.outputParams = outputParams;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public List<SoapParamInfo> getInputParams() {
		return inputParams;
	}

	public List<SoapParamInfo> getOutputParams() {
		return outputParams;
	}
}
