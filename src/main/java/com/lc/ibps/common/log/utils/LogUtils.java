/*
 * Static entry points that turn HTTP requests, login events, data-change models and API invocation
 * records into stored logs. Request and login logs are built as LogPo, and data-change logs as
 * DataLogModel. Both are gated by enable properties, then either saved at once through a shared
 * LogHandler ("direct") or wrapped in a LogVo and published to the DisruptorEngine ("disruptor"),
 * as chosen by com.lc.log.util. On the disruptor path, the caller's context, tenant and MDC are
 * captured before publishing. They are restored on the worker thread and cleared afterwards. API
 * invocation records take a separate path that writes to Elasticsearch or the database.
 */
package com.lc.ibps.common.log.utils;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.auth.domain.AuthApiInvoke;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthApiInvokeRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lc.ibps.base.framework.data.logger.event.DataLogModel;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.ContextModelVo;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.base.web.util.RequestUtil;
import com.lc.ibps.common.log.disruptor.handler.LogHandler;
import com.lc.ibps.common.log.disruptor.vo.LogVo;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;
import com.lc.ibps.common.log.persistence.entity.LogPo;
import com.lc.ibps.common.log.repository.DataLogRepository;
import com.lc.ibps.common.log.repository.LogModuleRepository;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lc.ibps.elasticsearch.utils.ElasticsearchUtil;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述: 日志工具类
 * </pre>
 */
public class LogUtils {
    /**
     * Cached logging mode, read once by getLogUtil. Only "direct" and "disruptor" are acted on.
     */
    private static String logUtil;
    /**
     * Boxed Booleans so that null means "property not read yet". Once read, the value is kept for
     * the life of the class.
     */
    private static Boolean logUtilEnable;
    private static Boolean dataLogUtilEnable;
    /**
     * Each bean field below is looked up from the application context on first use through its
     * getter and then reused.
     */
    private static DisruptorEngine disruptorEngine;
    private static AuthAppApiRepository authAppApiRepository;
    private static LogRepository logRepository;
    private static Log log;

    private static DataLogRepository dataLogRepository;
    private static DataLog dataLog;

    private static LogModuleRepository logModuleRepository;

    /**
     * Built once from the six beans and shared by the direct path and the disruptor worker.
     */
    private static LogHandler logHandler;

    /**
     * 保存日志
     *
     * @param request
     * @param title
     */
    public static void saveLog(HttpServletRequest request, String title) {
        // Passes no handler, exception or URL, so the type becomes "access" and the request URI is
        // used.
        saveLog(request, null, null, title);
    }

    /**
     * 保存日志
     *
     * @param request
     * @param handler
     * @param ex
     * @param title
     */
    public static void saveLog(HttpServletRequest request, Object handler, Exception ex, String title) {
        saveLog(request, handler, ex, title, null);
    }

    /**
     * 保存日志
     *
     * @param request
     * @param handler
     * @param ex
     * @param title
     * @param url
     */
    public static void saveLog(HttpServletRequest request, Object handler, Exception ex, String title, String url) {
        saveLog(request, handler, ex, title, url, null);
    }

    public static void saveLogForLogin(HttpServletRequest request, String type, Exception ex) {
        // Unlike the request-based saveLog, this records even when no user is logged in. It fixes
        // the title and module instead of deriving the module from the URI.
        LogPo po = new LogPo();
        po.setType(type);

        po.setTitle("系统登录");
        po.setIpAddr(RequestUtil.getIpAddr(request));
        po.setUserAgent(RequestUtil.getUserAgent(request));
        po.setModule("login");
        po.setRequestUri(request.getRequestURI());
        po.setParams(RequestUtil.getParameterMap(request));
        po.setMethod(request.getMethod());

        User user = ContextUtil.getCurrentUser();

        if (BeanUtils.isNotEmpty(user))// 设置操作用户相关信息
        {
            po.setCreateBy(user.getUserId());
            po.setCreateor(user.getFullname());
        }

        // Goes through the private saveLog, so the enable flag, tenant stamping and mode choice
        // still apply.
        saveLog(po, null, ex);
    }

    /**
     * 保存日志
     *
     * @param request
     * @param handler
     * @param ex
     * @param title
     * @param type    （access 或 exception）
     * @param url     为空时使用请求的URI
     */
    public static void saveLog(HttpServletRequest request, Object handler, Exception ex, String title, String url,
                               String type) {
        User user = ContextUtil.getCurrentUser();
        // Requests without a current user are dropped here, so anonymous traffic never reaches
        // this log path.
        if (BeanUtils.isEmpty(user))
        {
            return;
        }

        // An explicit url overrides the request URI, and it is used both for the module and as the
        // stored URI.
        url = StringUtil.isEmpty(url) ? request.getRequestURI() : url;

        LogPo po = new LogPo();
        po.setTitle(title);
        // An explicit type wins. Otherwise a null exception gives "access" and any exception gives
        // "exception".
        po.setType(StringUtil.isNotEmpty(type) ? type : (ex == null ? "access" : "exception"));
        po.setIpAddr(RequestUtil.getIpAddr(request));
        po.setUserAgent(RequestUtil.getUserAgent(request));
        // Module and sub-module are cut from the URL after the context path; see setModule.
        setModule(po, url, request.getContextPath());
        po.setRequestUri(url);
        po.setParams(RequestUtil.getParameterMap(request));
        po.setMethod(request.getMethod());

        po.setCreateBy(user.getUserId());
        po.setCreateor(user.getFullname());

        saveLog(po, handler, ex);
    }

    private static Logger LOGGER = LoggerFactory.getLogger(LogUtils.class);

    private static String getLogUtil() {
        // A blank cached value is re-read, defaulting to "disruptor" when the property is absent.
        if (StringUtil.isBlank(logUtil)) {
            logUtil = AppUtil.getProperty("com.lc.log.util", "disruptor");
        }
        return logUtil;
    }

    private static boolean isLogUtilEnable() {
        if (Objects.isNull(logUtilEnable)) {
            // Defaults to false, so request and login logging stay off unless the property is set
            // to true.
            logUtilEnable = AppUtil.getProperty("com.lc.system.log.enabled", Boolean.class, false);
        }
        return logUtilEnable;
    }

    private static boolean isDataLogUtilEnable() {
        if (Objects.isNull(dataLogUtilEnable)) {
            // Separate switch for data-change logging, also off by default.
            dataLogUtilEnable = AppUtil.getProperty("com.lc.data.log.enabled", Boolean.class, false);
        }
        return dataLogUtilEnable;
    }

    private static DisruptorEngine getDisruptorEngine() {
        if (Objects.isNull(disruptorEngine)) {
            disruptorEngine = AppUtil.getBean(DisruptorEngine.class);
        }
        return disruptorEngine;
    }

    private static AuthAppApiRepository getAuthAppApiRepository() {
        if (Objects.isNull(authAppApiRepository)) {
            authAppApiRepository = AppUtil.getBean(AuthAppApiRepository.class);
        }
        return authAppApiRepository;
    }

    private static LogRepository getLogRepository() {
        if (Objects.isNull(logRepository)) {
            logRepository = AppUtil.getBean(LogRepository.class);
        }
        return logRepository;
    }

    private static Log getLog() {
        if (Objects.isNull(log)) {
            log = AppUtil.getBean(Log.class);
        }
        return log;
    }

    private static DataLogRepository getDataLogRepository() {
        if (Objects.isNull(dataLogRepository)) {
            dataLogRepository = AppUtil.getBean(DataLogRepository.class);
        }
        return dataLogRepository;
    }

    private static DataLog getDataLog() {
        if (Objects.isNull(dataLog)) {
            dataLog = AppUtil.getBean(DataLog.class);
        }
        return dataLog;
    }

    private static LogModuleRepository getLogModuleRepository() {
        if (Objects.isNull(logModuleRepository)) {
            logModuleRepository = AppUtil.getBean(LogModuleRepository.class);
        }
        return logModuleRepository;
    }

    private static LogHandler getLogHandler() {
        if (Objects.isNull(logHandler)) {
            // The first call resolves every repository and domain bean through the getters above.
            logHandler = new LogHandler(getAuthAppApiRepository(), getLogRepository(), getLog(), getDataLogRepository(), getDataLog(), getLogModuleRepository());
        }
        return logHandler;
    }

    /**
     * 保存日志
     *
     * @param po
     */
    public static void saveLog(LogPo po) {
        saveLog(po, null, null);
    }

    /**
     * 保存日志
     *
     * @param po
     * @param ex
     */
    public static void saveLog(LogPo po, Exception ex) {
        saveLog(po, null, ex);
    }

    /**
     * 保存日志
     *
     * @param po
     * @param handler
     * @param ex
     */
    private static void saveLog(LogPo po, Object handler, Exception ex) {
        // Checked before anything else, so a disabled log costs no tenant lookup or bean
        // resolution.
        if (!isLogUtilEnable()) {
            return;
        }
        // The tenant id is taken from the calling thread before any hand-off.
        po.setTenantId(TenantContext.getCurrentTenantId());

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("logging using {} ...", getLogUtil());
        }

        // Mode dispatch: "direct" saves synchronously on the caller's thread. A mode other than
        // "direct" or "disruptor" saves nothing.
        if ("direct".equalsIgnoreCase(getLogUtil())) {
            getLogHandler().saveLog(po, handler, ex);
        } else if ("disruptor".equalsIgnoreCase(getLogUtil())) {
            LogVo vo = new LogVo(po, handler, ex);
            // MDC and access token are captured here on the request thread and carried inside the
            // event.
            vo.setContext(LogUtil.getMDC());
            vo.setToken(ContextUtil.getCurrentAccessToken());

            publishLogEvent(vo);
        }

    }

    private static void publishLogEvent(LogVo vo) {
        DisruptorEngine disruptorEngine = getDisruptorEngine();
        DisruptorModel<LogVo> disruptorModel = new DisruptorModel<>();

        // The caller's context is captured now and captured by the lambda, because fn runs later
        // on the engine's thread.
        ContextModelVo contextVo = ContextUtil.getContextVo();

        // Runs on the disruptor side. It restores context and tenant, switches to the tenant's
        // datasource when multi-tenancy is on, saves the log, then resets all of this thread's
        // state.
        Function<LogVo, Void> fn = logVo -> {
            if (BeanUtils.isEmpty(logVo)) {
                return null;
            }

            DataLogModel dataLogModel = vo.getDataLogModel();
            LogPo logPo = vo.getLogPo();
            Object handler = vo.getHandler();
            Exception ex = vo.getEx();

            try {
                ContextUtil.setContextVo(contextVo);
                TenantContext.setTenantId(vo.getTenantId());
                if (TenantUtil.isTenantEnabled()) {
                    final String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(TenantContext.getCurrentTenantId(), TenantUtil.getProviderId());
                    // A blank alias leaves the current datasource in place.
                    if (StringUtil.isNotBlank(dsAlias)) {
                        DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
                        TenantContext.setTenantDsAlias(dsAlias);
                    }
                }

                // A data-change model takes precedence over logPo, and when both are null only a
                // warning is written.
                if (Objects.nonNull(dataLogModel)) {
                    getLogHandler().saveLog(dataLogModel);
                } else if (Objects.nonNull(logPo)) {
                    getLogHandler().saveLog(logPo, handler, ex);
                } else {
                    LOGGER.warn("dataLogModel and logPo is null.");
                }
            } catch (Exception e) {
                // Failures are logged and swallowed, so the engine never sees an exception from a
                // log write.
                LOGGER.warn("日志记录失败:{}", e.getMessage(), e);
            } finally {
                // Clearing in finally stops the next event handled on this worker thread from
                // inheriting this event's user, tenant or datasource.
                ContextUtil.cleanAll();
                TenantContext.clear();
                TenantContext.setTenantId(null);
                DbContextHolder.clearDataSource();
            }

            return null;
        };

        disruptorModel.setContext(LogUtil.getMDC());

        disruptorModel.setExecution(fn);
        disruptorModel.setExecutionInput(vo);

        disruptorEngine.publishEvent(disruptorModel);
    }

    private static void setModule(LogPo po, String uri, String ctx) {
        // Example: uri "/app/platform/v3/user/save" with ctx "/app" gives href
        // "platform/v3/user/save" and paths [platform, v3, user, save]. If the uri lacks ctx +
        // "/", href is "" and split yields one empty segment.
        String href = StringUtils.substringAfter(uri, ctx + "/");
        String[] paths = href.split("[/]");
        if (BeanUtils.isEmpty(paths)) {
            return;
        }

        int pathLength = paths.length;

        // The first segment becomes the module only when at least two segments exist; in the
        // example this is "platform".
        if (pathLength > 1) {
            po.setModule(paths[0]);
        }

        if (pathLength > 3) {
            StringBuffer subModule = new StringBuffer();
            // This joins the segments from index 2 up to the second-to-last with "/", leaving out
            // the last segment. With four segments that gives "user", and with [a,b,c,d,e] it
            // gives "c/d".
            for (int i = 2; i < pathLength - 1; i++) {
                if ((pathLength - 2) == i) {
                    subModule.append(paths[i]);
                } else {
                    subModule.append(paths[i]).append("/");
                }
            }
            po.setSubModule(subModule.toString());
        }
    }

    public static String createModule(String uri, String ctx) {
        // A blank uri returns "", so callers get an empty string rather than null.
        if (StringUtil.isBlank(uri)) {
            return "";
        }

        // With a blank ctx, substringAfter with an empty separator keeps the whole uri.
        // "/platform/v3" then splits into ["", "platform", "v3"] and returns "platform". With ctx
        // "/app", "/app/platform/v3" gives href "platform/v3" and returns "v3".
        String href = StringUtils.substringAfter(uri, StringUtil.isNotBlank(ctx) ? StringUtil.build(ctx, "/") : "");
        String[] paths = href.split("[/]");
        if (BeanUtils.isEmpty(paths)) {
            return "";
        }

        int pathLength = paths.length;
        // When two or more segments exist, the second one is returned. A single segment is
        // returned as is; a uri without ctx + "/" gives "".
        if (pathLength > 1) {
            return paths[1];
        }

        return paths[0];
    }

    public static String createModuleName(LogModuleRepository logModuleRepository, String module) {
        LogModulePo logModulePo = null;
        // An empty module skips the lookup entirely.
        if (BeanUtils.isNotEmpty(module)) {
            // 从模块管理找到对应标识的模块
            logModulePo = logModuleRepository.getByAlias(module);
        }

        String moduleName = "";
        // A name is used only when a module exists and its enabled flag is exactly "Y"; otherwise
        // the result is "".
        if (BeanUtils.isNotEmpty(logModulePo) && "Y".equals(logModulePo.getEnabled()))// 从系统模块中找到对应标识,使用该模块名称
        {
            moduleName = logModulePo.getName();
        }
        return moduleName;
    }

    public static String createTitle(AuthAppApiRepository authAppApiRepository, String requestUri, String moduleName) {
        // The title is the API name followed directly by the module name with no separator. For
        // example, "Save user" and "System" give "Save userSystem". When neither is found, the
        // title is "".
        StringBuffer title = new StringBuffer();

        // 从接口管理找到对应的接口
        AuthAppApiPo apiPo = authAppApiRepository.getFirstByApiUri(requestUri);
        if (Objects.nonNull(apiPo)) {
            title.append(apiPo.getApiName());
        }

        if (StringUtil.isNotBlank(moduleName)) {
            title.append(moduleName);
        }
        return title.toString();
    }

    /**
     * 数据变更日志统一入口
     *
     * @param dataLogModel
     */
    public static void saveLog(DataLogModel dataLogModel) {
        // The data-change switch is independent of the request-log switch, although both share the
        // same mode property.
        if (!isDataLogUtilEnable()) {
            return;
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("logging using {} ...", getLogUtil());
        }

        // As with request logs, only "direct" and "disruptor" lead to a save.
        if ("direct".equalsIgnoreCase(getLogUtil())) {
            getLogHandler().saveLog(dataLogModel);
        } else if ("disruptor".equalsIgnoreCase(getLogUtil())) {
            LogVo vo = new LogVo(dataLogModel);
            vo.setContext(LogUtil.getMDC());
            vo.setToken(ContextUtil.getCurrentAccessToken());

            publishLogEvent(vo);
        }


    }

    // =====接口日志相关方法=====
    public static void saveLog(AuthApiInvokePo authApiInvokePo) {
        // Chooses asynchronous publishing whenever the engine reports disruptor invocation is on;
        // otherwise the record is saved on the caller's thread.
        if (DisruptorEngine.isDisruptorInvoke()) {
            publishApiLogEvent(authApiInvokePo);
        } else {
            saveApiLog(authApiInvokePo);
        }
    }

    private static void publishApiLogEvent(AuthApiInvokePo authApiInvokePo) {
        DisruptorEngine disruptorEngine = getDisruptorEngine();
        DisruptorModel<AuthApiInvokePo> disruptorModel = new DisruptorModel<>();

        ContextModelVo contextVo = ContextUtil.getContextVo();

        // Same restore, save and clear pattern as publishLogEvent, except the tenant id comes from
        // the record itself.
        Function<AuthApiInvokePo, Void> fn = po -> {
            if (BeanUtils.isEmpty(po)) {
                return null;
            }
            try {
                ContextUtil.setContextVo(contextVo);
                TenantContext.setTenantId(po.getTenantId());
                if (TenantUtil.isTenantEnabled()) {
                    final String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(TenantContext.getCurrentTenantId(), TenantUtil.getProviderId());
                    if (StringUtil.isNotBlank(dsAlias)) {
                        DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
                        TenantContext.setTenantDsAlias(dsAlias);
                    }
                }
                saveApiLog(po);
            } catch (Exception e) {
                LOGGER.warn("接口日志记录失败:{}", e.getMessage(), e);
            } finally {
                TenantContext.clear();
                TenantContext.setTenantId(null);
                ContextUtil.cleanAll();
                DbContextHolder.clearDataSource();
            }
            return null;
        };
        // The tenant is stamped onto the record before publishing, because the worker reads it
        // back from the record.
        authApiInvokePo.setTenantId(TenantContext.getCurrentTenantId());
        disruptorModel.setContext(LogUtil.getMDC());
        disruptorModel.setExecution(fn);
        disruptorModel.setExecutionInput(authApiInvokePo);

        disruptorEngine.publishEvent(disruptorModel);
    }

    /**
     * 执行接口保存日志操作
     *
     * @param authApiInvokePo
     */
    private static void saveApiLog(AuthApiInvokePo authApiInvokePo) {
        //进行id赋值
        authApiInvokePo.setId(UniqueIdUtil.getId());
        // The repository is looked up on each call rather than cached like the beans above.
        AuthApiInvokeRepository authApiInvokeRepository = AppUtil.getBean(AuthApiInvokeRepository.class);
        //判断是否开启"接口调用记录"的es
        if (authApiInvokeRepository.isElasticsearchOpenning("query")) {
            //进行写入es操作
            createToES(authApiInvokeRepository, authApiInvokePo);
        } else {
            //写入数据库
            AuthApiInvoke authApiInvokeDomain = AppUtil.getBean(AuthApiInvoke.class);
            authApiInvokeDomain.create(authApiInvokePo);
        }
    }


    private static void createToES(AuthApiInvokeRepository authApiInvokeRepository, AuthApiInvokePo authApiInvokePo) {
        Map<String, String> fieldAttributeSetting = authApiInvokeRepository.createFieldAttributeSetting();
        // Index, type and id attribute all come from the repository, and the field settings it
        // builds describe how the record's attributes are written.
        ElasticsearchUtil.writeToElasticsearch(authApiInvokeRepository.getElasticsearchIndex(), authApiInvokeRepository.getElasticsearchType(), authApiInvokeRepository.getIdAttribute(), authApiInvokePo, fieldAttributeSetting);
    }


}
