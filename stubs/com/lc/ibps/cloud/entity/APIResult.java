/*
 * Stand-in for the IBPS cloud APIResult (ibps-cloud-entity), written from its callers in this project (Identity,
 * DesktopColumnQueryStrategy): the state, message and data of a call to another platform module.
 */
package com.lc.ibps.cloud.entity;

/**
 * 接口调用结果
 */
public class APIResult<T> {

	public static final int SUCCESS = 200;

	private int state = SUCCESS;
	private String cause;
	private T data;

	public APIResult() {
	}

	public APIResult(T data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return state == SUCCESS;
	}

	public boolean isFailed() {
		return !isSuccess();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
