/*
 * Stand-in for the IBPS components' SwiftConfig (ibps-components-cache-redis), written from its callers in this
 * project (IdentityBuilder, DefaultIdentifyStrategy): how a serial number is made.
 */
package com.lc.ibps.components.cache.redis.entity;

import com.lc.ibps.components.cache.redis.constants.SwiftGenType;

import java.util.Map;

/**
 * 流水号生成配置
 */
public class SwiftConfig {

	private String tpl;
	private SwiftGenType swiftGenType;
	private Integer swiftNumberLen;
	private Integer initNumber;
	private Integer step;
	private Map<String, String> params;
	private String alias;

	public String getTpl() {
		return tpl;
	}

	public void setTpl(String tpl) {
		this.tpl = tpl;
	}

	public SwiftGenType getSwiftGenType() {
		return swiftGenType;
	}

	public void setSwiftGenType(SwiftGenType swiftGenType) {
		this.swiftGenType = swiftGenType;
	}

	public Integer getSwiftNumberLen() {
		return swiftNumberLen;
	}

	public void setSwiftNumberLen(Integer swiftNumberLen) {
		this.swiftNumberLen = swiftNumberLen;
	}

	public Integer getInitNumber() {
		return initNumber;
	}

	public void setInitNumber(Integer initNumber) {
		this.initNumber = initNumber;
	}

	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
