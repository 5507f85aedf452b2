/*
 * Holds an API grant that links an app key and an API key to a grantee named by grantType and
 * grantKey, with a limit and a test limit. It inherits its status, expiry and audit fields from
 * AuthReviewPo. The API URL, method and prefix fields are described as filled in from the API when
 * read, not stored. fromJsonArrayString turns a JSON array string into a list of these grants.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.List;

/**
 * <pre>
 * 描述：接口授权 实体对象
 * </pre>
 */
public class AuthApiGrantPo extends AuthReviewPo {

	private static final long serialVersionUID = 4925992082764157701L;

	/**
	 * Key of the app that owns the granted API, matching AuthAppApiPo.appKey.
	 */
	private String appKey;
	/**
	 * Key of the granted API, matching AuthAppApiPo.apiKey.
	 */
	private String apiKey;
	/** 接口地址（取出时由接口补全，不存库） */
	private String apiUrl;
	/** 请求方法（取出时由接口补全） */
	private String httpMethod;
	/** 接口前缀（取出时由接口补全） */
	private String apiPrefix;
	private Long limit;
	private Long testLimit;
	/**
	 * Identifies the grantee; it is read together with grantType.
	 */
	private String grantKey;
	/**
	 * Kept as a plain string; ApiGrantType defines the res and role codes.
	 */
	private String grantType;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getApiPrefix() {
		return apiPrefix;
	}

	public void setApiPrefix(String apiPrefix) {
		this.apiPrefix = apiPrefix;
	}

	public Long getLimit() {
		return limit;
	}

	public void setLimit(Long limit) {
		this.limit = limit;
	}

	public Long getTestLimit() {
		return testLimit;
	}

	public void setTestLimit(Long testLimit) {
		this.testLimit = testLimit;
	}

	public String getGrantKey() {
		return grantKey;
	}

	public void setGrantKey(String grantKey) {
		this.grantKey = grantKey;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	/**
	 * JSON 数组转授权列表
	 */
	public static List<AuthApiGrantPo> fromJsonArrayString(String json) {
		// Parsing is left entirely to JacksonUtil.getDTOList, so null or malformed input gets
		// whatever result that utility gives.
		return JacksonUtil.getDTOList(json, AuthApiGrantPo.class);
	}
}
