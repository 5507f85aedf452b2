/*
 * Stand-in for the IBPS cloud message queue's MessageType (ibps-cloud-mq-core), written from its callers in
 * this project.
 */
package com.lc.ibps.cloud.mq.core.constants;

/**
 * 消息类型
 */
public enum MessageType {

	/** 站内消息 */
	INNER("inner");

	private final String value;

	MessageType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
