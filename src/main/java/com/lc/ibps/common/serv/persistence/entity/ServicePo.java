/*
 * Holds one service definition as a bean. It has a key and name, a parentId for nesting under
 * another service, the call type, HTTP method and address, operation and webserviceSetting,
 * request and response data, handler and parser names, and an ignoreException flag.
 * AbstractSwaggerStrategy fills it with type http, an uppercase method and JSON text for both data
 * fields.
 */
package com.lc.ibps.common.serv.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：服务 实体对象
 * </pre>
 */
public class ServicePo extends AbstractPo<String> {

	private static final long serialVersionUID = 3690120401996947208L;

	private String key;
	private String name;
	/**
	 * This is the parent link that ServiceRepository.findChildrens follows, either one level down
	 * or through all descendants.
	 */
	private String parentId;
	private String type;
	/**
	 * The Swagger loader stores the method in uppercase, for example GET, though nothing here
	 * enforces it.
	 */
	private String method;
	private String address;
	private String operation;
	private String desc;
	private String webserviceSetting;
	/**
	 * Holds the JSON text of a parameter map; the Swagger loader writes it with JacksonUtil.
	 */
	private String requestData;
	/**
	 * Holds the JSON text of a list of response field maps, written the same way.
	 */
	private String responseData;
	private String requestHandler;
	private String responseParser;
	private String ignoreException;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getWebserviceSetting() {
		return webserviceSetting;
	}

	public void setWebserviceSetting(String webserviceSetting) {
		this.webserviceSetting = webserviceSetting;
	}

	public String getRequestData() {
		return requestData;
	}

	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public String getRequestHandler() {
		return requestHandler;
	}

	public void setRequestHandler(String requestHandler) {
		this.requestHandler = requestHandler;
	}

	public String getResponseParser() {
		return responseParser;
	}

	public void setResponseParser(String responseParser) {
		this.responseParser = responseParser;
	}

	public String getIgnoreException() {
		return ignoreException;
	}

	public void setIgnoreException(String ignoreException) {
		this.ignoreException = ignoreException;
	}
}
