/*
 * Stores log entries taken from the disruptor queue. execute first restores the recording thread's
 * MDC map, user, access token and tenant onto the consumer thread. It then routes the entry to one
 * of the two saveLog overloads. Both overloads fill in derived fields and hand the entity to
 * store, which writes to Elasticsearch when the repository reports it open for "query" and
 * otherwise creates it through the domain object. The thread-bound context is cleared in a finally
 * block, since consumer threads are reused across events.
 */
package com.lc.ibps.common.log.disruptor.handler;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.data.logger.event.DataLogModel;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.log.disruptor.event.LogEvent;
import com.lc.ibps.common.log.disruptor.vo.LogVo;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;
import com.lc.ibps.common.log.persistence.entity.LogPo;
import com.lc.ibps.common.log.repository.DataLogRepository;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lc.ibps.common.log.utils.LogUtils;
import com.lc.ibps.elasticsearch.utils.ElasticsearchUtil;

import java.util.Date;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.MDC;

/**
 * <pre>
 * 描述：日志记录处理：补全操作日志的标题、异常，把数据变更模型转为数据日志，
 * 资源库开启 Elasticsearch 时写入其索引，否则写入数据库
 * </pre>
 */
public class LogHandler {

	private final AuthAppApiRepository authAppApiRepository;
	private final LogRepository logRepository;
	private final Log log;
	private final DataLogRepository dataLogRepository;
	private final DataLog dataLog;
	private final LogModuleRepository logModuleRepository;

	public LogHandler(AuthAppApiRepository authAppApiRepository, LogRepository logRepository, Log log,
			DataLogRepository dataLogRepository, DataLog dataLog, LogModuleRepository logModuleRepository) {
		this.authAppApiRepository = authAppApiRepository;
		this.logRepository = logRepository;
		this.log = log;
		this.dataLogRepository = dataLogRepository;
		this.dataLog = dataLog;
		this.logModuleRepository = logModuleRepository;
	}

	/**
	 * 保存操作日志；无标题时由接口名称和模块名称组成（handler 为 web 层的处理器，此处不读）
	 */
	public void saveLog(LogPo po, Object handler, Exception ex) {
		// Keeps the full stack trace text, not just the message.
		if (ex != null) {
			po.setException(ExceptionUtils.getStackTrace(ex));
		}
		if (StringUtil.isBlank(po.getTitle())) {
			// When the po carries no module, one is derived from the request URI. The resolved
			// module name is then combined with the URI to build the title; the derived module is
			// not written back to the po.
			String module = StringUtil.isNotBlank(po.getModule()) ? po.getModule() : LogUtils.createModule(po.getRequestUri(), "");
			po.setTitle(LogUtils.createTitle(authAppApiRepository, po.getRequestUri(), LogUtils.createModuleName(logModuleRepository, module)));
		}
		// Overwrites any create time the caller set with the moment of handling.
		po.setCreateTime(new Date());
		store(po, logRepository, log);
	}

	/**
	 * 保存数据变更日志，记录人为当前用户
	 */
	public void saveLog(DataLogModel model) {
		DataLogPo po = new DataLogPo();
		po.setType(model.getType());
		po.setModule(model.getModule());
		po.setDataId(model.getDataId());
		po.setContent(model.getContent());
		// The creator fields stay null when no current user is bound; under execute, this is the
		// user the LogVo captured.
		User user = ContextUtil.getCurrentUser();
		if (BeanUtils.isNotEmpty(user)) {
			po.setCreateBy(user.getUserId());
			po.setCreateor(user.getFullname());
		}
		po.setCreateTime(new Date());
		// Read from the tenant context that execute set from the LogVo.
		po.setTenantId(TenantContext.getCurrentTenantId());
		store(po, dataLogRepository, dataLog);
	}

	/**
	 * 处理队列中的日志事件：在消费线程上恢复记录时的日志上下文、用户、访问令牌和租户，处理后清除
	 */
	public void execute(LogEvent event) {
		LogVo vo = event.getLogVo();
		try {
			if (vo.getContext() != null) {
				MDC.setContextMap(vo.getContext());
			}
			// Restored before saving so that saveLog reads the recording thread's user, token and
			// tenant rather than whatever the consumer thread holds.
			ContextUtil.setCurrentUser(vo.getUser());
			ContextUtil.setCurrentAccessToken(vo.getToken());
			TenantContext.setTenantId(vo.getTenantId());
			// A data-change model takes priority. Otherwise the entry is an operation log, whose
			// LogPo must be non-null because saveLog reads its fields at once.
			if (vo.getDataLogModel() != null) {
				saveLog(vo.getDataLogModel());
			} else {
				saveLog(vo.getLogPo(), vo.getHandler(), vo.getEx());
			}
		} finally {
			// Cleared even when saving throws, so the next event on this consumer thread starts
			// without stale context.
			MDC.clear();
			ContextUtil.cleanAll();
			TenantContext.setTenantId(null);
		}
	}

	/**
	 * The Elasticsearch branch assigns a new id here because the document is written directly and
	 * not through domain.create.
	 */
	private <P extends AbstractPo<String>> void store(P po, IRepository<String, P, ?> repository, AbstractDomain<String, P> domain) {
		if (repository.isElasticsearchOpenning("query")) {
			po.setId(UniqueIdUtil.getId());
			ElasticsearchUtil.writeToElasticsearch(repository.getElasticsearchIndex(), repository.getElasticsearchType(),
					repository.getIdAttribute(), po, repository.createFieldAttributeSetting());
		} else {
			domain.create(po);
		}
	}
}
