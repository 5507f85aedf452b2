/*
 * Stand-in for the IBPS framework's SoapParamInfo (ibps-base-service): one message part: field name to Java type name, or to a map for a structure ("_raw" and "_actual" for a list), as ServiceParse reads it from a WSDL.
 */
package com.lc.ibps.base.service.ws.model;

import java.util.Map;

/**
 * one message part: field name to Java type name, or to a map for a structure ("_raw" and "_actual" for a list)
 */
public class SoapParamInfo {

	private final Map<String, Object> structureInfos;

	public SoapParamInfo(Map<String, Object> structureInfos) {
		this.structureInfos = structureInfos;
	}

	public Map<String, Object> getStructureInfos() {
		return structureInfos;
	}
}
