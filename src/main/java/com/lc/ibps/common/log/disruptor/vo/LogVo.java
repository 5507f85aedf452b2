/*
 * Carries one pending log from the recording thread to the disruptor consumer. The constructor
 * used decides the payload: either an operation log with its handler and exception, or a
 * data-change model. The fields of the payload not chosen stay null.
 */
package com.lc.ibps.common.log.disruptor.vo;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.framework.data.logger.event.DataLogModel;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.log.persistence.entity.LogPo;

import java.util.Map;

/**
 * <pre>
 * 描述：待记录的日志：操作日志（及其处理器、异常）或数据变更日志，连同记录时的日志上下文和访问令牌，
 * 以及创建时（记录线程上）的当前用户和租户
 * </pre>
 */
public class LogVo {

	private LogPo logPo;
	private Object handler;
	private Exception ex;
	private DataLogModel dataLogModel;
	private Map<String, String> context;
	private String token;
	/**
	 * User and tenant are captured at construction from the constructing thread's context. A LogVo
	 * must therefore be built on the recording thread, not on the consumer.
	 */
	private final User user = ContextUtil.getCurrentUser();
	private final String tenantId = TenantContext.getCurrentTenantId();

	public LogVo(LogPo logPo, Object handler, Exception ex) {
		this.logPo = logPo;
		this.handler = handler;
		this.ex = ex;
	}

	public LogVo(DataLogModel dataLogModel) {
		this.dataLogModel = dataLogModel;
	}

	public LogPo getLogPo() {
		return logPo;
	}

	public Object getHandler() {
		return handler;
	}

	public Exception getEx() {
		return ex;
	}

	public DataLogModel getDataLogModel() {
		return dataLogModel;
	}

	public Map<String, String> getContext() {
		return context;
	}

	/**
	 * Context and token are not captured automatically; the caller sets them before publishing.
	 */
	public void setContext(Map<String, String> context) {
		this.context = context;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public User getUser() {
		return user;
	}

	public String getTenantId() {
		return tenantId;
	}
}
