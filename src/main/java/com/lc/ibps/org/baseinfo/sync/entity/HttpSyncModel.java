/*
 * Holds an HTTP sync source: the endpoint, the method, a response parser class, and header and
 * parameter maps, on top of the shared settings.
 */
package com.lc.ibps.org.baseinfo.sync.entity;

import java.util.Map;

/**
 * HTTP 同步来源：地址、方法（GET/POST）、响应解析器、请求头与参数（增量时值 {{p0}} 换为上次同步时间）
 */
public class HttpSyncModel extends AbsSyncModel {

	private String url;
	/**
	 * Plain String with no validation here, so case and spelling must match what the caller
	 * checks.
	 */
	private String httpMethod;
	/**
	 * Fully qualified class name, unlike dataParserBeanId and the database extension, which are
	 * bean ids.
	 */
	private String responseParserClassName;
	private Map<String, String> headerMap;
	/**
	 * Values are Objects, while header values are Strings, so non-text parameters such as numbers
	 * can be passed.
	 */
	private Map<String, Object> paramMap;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getResponseParserClassName() {
		return responseParserClassName;
	}

	public void setResponseParserClassName(String responseParserClassName) {
		this.responseParserClassName = responseParserClassName;
	}

	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	public void setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	public Map<String, Object> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, Object> paramMap) {
		this.paramMap = paramMap;
	}
}
