/*
 * Stand-in for the IBPS cloud message queue's ContentType (ibps-cloud-mq-core), written from its callers in
 * this project.
 */
package com.lc.ibps.cloud.mq.core.constants;

/**
 * 消息内容类型
 */
public enum ContentType {

	/** 纯文本 */
	PLAIN
}
