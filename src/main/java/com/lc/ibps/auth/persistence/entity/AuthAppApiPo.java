/*
 * Describes one API exposed by an app: the owning appKey, its own apiKey, the HTTP method, prefix
 * and URI that locate it, its name, description and scope, its call limits, a submit-control flag
 * and the creating and updating users. creator and updator hold display names only and are not
 * stored. AuthAppApiRepository looks these records up by appKey, by apiKey, and by the app,
 * method, prefix and URI combination.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：应用接口 实体对象
 * </pre>
 */
public class AuthAppApiPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2061080483708258132L;

	/**
	 * Key of the owning AuthAppPo; findByAppKey selects API rows by this value.
	 */
	private String appKey;
	/**
	 * AuthAppApiRepository.exist rejects an apiKey already used by another API, and grants refer
	 * to the API through this key.
	 */
	private String apiKey;
	/**
	 * Together with appKey, httpMethod and apiUri, the prefix is one of the four values
	 * getByApiMethodPrefixUri matches on.
	 */
	private String apiPrefix;
	private String httpMethod;
	/**
	 * getFirstByApiUri matches on this value alone and returns only the first match.
	 */
	private String apiUri;
	private String apiName;
	private String apiDesc;
	/**
	 * Plain string; ApiScope defines the auth code.
	 */
	private String scope;
	/**
	 * Together with testLimit, it forms the same pair of limits that AuthApiGrantPo carries.
	 */
	private Long limit;
	private Long testLimit;
	private String submitCtrl;
	private String createBy;
	private String updateBy;
	/** 创建者名称（显示用，不存库） */
	private String creator;
	/** 更新者名称（显示用，不存库） */
	private String updator;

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

	public String getApiPrefix() {
		return apiPrefix;
	}

	public void setApiPrefix(String apiPrefix) {
		this.apiPrefix = apiPrefix;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getApiUri() {
		return apiUri;
	}

	public void setApiUri(String apiUri) {
		this.apiUri = apiUri;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getApiDesc() {
		return apiDesc;
	}

	public void setApiDesc(String apiDesc) {
		this.apiDesc = apiDesc;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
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

	public String getSubmitCtrl() {
		return submitCtrl;
	}

	public void setSubmitCtrl(String submitCtrl) {
		this.submitCtrl = submitCtrl;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getUpdator() {
		return updator;
	}

	public void setUpdator(String updator) {
		this.updator = updator;
	}
}
