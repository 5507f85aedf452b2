/*
 * Base class for syncing one kind of organisation data. execute checks the requested mode against
 * getMode and looks up the start time of the job's last logged run. It then loads rows either over
 * HTTP or by SQL from a named data source, and hands them to the subclass's writeData. In
 * incremental mode both loaders use that time: the HTTP loader puts it into {{p0}} parameters, and
 * the database loader binds it as the single SQL parameter. Subclasses call fullObjectValue to
 * copy each row map onto a target object, through a named parser bean or setter by setter.
 */
package com.lc.ibps.org.baseinfo;

import cn.hutool.core.convert.Convert;

import com.google.common.collect.Lists;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.MybatisTemplateProvider;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.response.ResponseParserUtil;
import com.lc.ibps.base.saas.token.ITenantTokenService;
import com.lc.ibps.cloud.config.SecrectConfig;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.repository.JobLogRepository;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;
import com.lc.ibps.org.baseinfo.sync.entity.AbsSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.BaseInfoSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.DbSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.HttpSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.ResponseDataModel;
import com.lc.ibps.org.baseinfo.sync.entity.SyncFieldModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ReflectionUtils;

/**
 * 基础信息同步
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbsSyncExecutor implements ISyncExecutor {
    private static final Logger log = LoggerFactory.getLogger(AbsSyncExecutor.class);
    // Supplies the inner secret sent in the X-Authorization-inner header of every HTTP load.
    private SecrectConfig secrectConfig;
    // Optional bean; when it is absent this stays null and both access-token headers are sent with
    // a null value.
    private ITenantTokenService tenantTokenService;

    // Runs the configured SQL against whichever data source DbContextHolder has selected for the
    // current thread.
    private MybatisTemplateProvider mybatisTemplateProvider;

    // Read only by createLastDate, to find when this job last ran.
    private JobLogRepository jobLogRepository;

    @Autowired
    public void setSecrectConfig(SecrectConfig secrectConfig) {
        this.secrectConfig = secrectConfig;
    }

    @Autowired(required = false)
    public void setTenantTokenService(ITenantTokenService tenantTokenService) {
        this.tenantTokenService = tenantTokenService;
    }

    @Autowired
    public void setMybatisTemplateProvider(MybatisTemplateProvider mybatisTemplateProvider) {
        this.mybatisTemplateProvider = mybatisTemplateProvider;
    }

    @Autowired
    public void setJobLogRepository(JobLogRepository jobLogRepository) {
        this.jobLogRepository = jobLogRepository;
    }

    @Override
    public String execute(String mode, String group, String jobName, BaseInfoSyncModel baseInfoSyncModel) {
        // An empty model returns null before the job log or any source is touched.
        if (BeanUtils.isEmpty(baseInfoSyncModel)) {
            return null;
        }

        // 判断是否打开
        if (!isOpen(mode)) {
            return null;
        }

        ResponseDataModel responseDataModel;
        String from = "";
        AbsSyncModel syncModel = null;

        // 创建最后一次同步的时间
        Date date = createLastDate(group, jobName);

        // rest同步
        responseDataModel = new ResponseDataModel();
        HttpSyncModel httpSyncModel = baseInfoSyncModel.getHttpSyncModel();
        if (BeanUtils.isNotEmpty(httpSyncModel) && httpSyncModel.isEnabled()) {
            syncModel = httpSyncModel;
            from = httpSyncModel.getUrl();
            responseDataModel = loadDataFromRestfull(httpSyncModel, date);
        }

        // db同步
        DbSyncModel dbSyncModel = baseInfoSyncModel.getDbSyncModel();
        // When both sources are enabled this block runs second and overwrites syncModel, from and
        // the HTTP result, so only the database rows are written.
        if (BeanUtils.isNotEmpty(dbSyncModel) && dbSyncModel.isEnabled()) {
            syncModel = dbSyncModel;
            // from is used only in the log line; for example alias ds1 with sql "select * from t"
            // and a blank where clause gives "ds1 => select * from t ".
            from = StringUtil.build(dbSyncModel.getDsAlias(), " => ", dbSyncModel.getSql(), " ",
                    StringUtil.isBlank(dbSyncModel.getWhereSql()) ? "" : dbSyncModel.getWhereSql());
            responseDataModel = loadDataFromDb(dbSyncModel, date);
        }

        if (log.isInfoEnabled()) {
            log.info("BaseInfoSync PartyType='{}', Sync from '{}'", baseInfoSyncModel.getPartyType(), from);
        }

        // syncModel stays null when neither source is enabled; in that case, or when no rows came
        // back, nothing is written and null is returned.
        if (BeanUtils.isEmpty(syncModel) || ResponseDataModel.isEmpty(responseDataModel)) {
            return null;
        }

        if (log.isInfoEnabled()) {
            log.info("BaseInfoSync PartyType='{}', Sync of size '{}'", baseInfoSyncModel.getPartyType(), responseDataModel.getDatas().size());
        }

        // The subclass's result becomes the return value of execute, and the config model's
        // extendMap is passed straight through.
        return writeData(syncModel, responseDataModel, baseInfoSyncModel.getExtendMap());
    }

    // Persists the loaded rows for one party type; it is reached only when a source was enabled
    // and returned rows.
    protected abstract String writeData(AbsSyncModel syncModel, ResponseDataModel responseDataModel, Map<String, Object> extendMap);

    // Mode key this executor answers to; isOpen compares it case-insensitively with the requested
    // mode.
    protected abstract String getMode();

    // Fills target from one source row and returns it. A non-blank dataParserBeanId hands the
    // whole job to that bean and skips the field mappings. A blank one applies each SyncFieldModel
    // in list order.
    protected <O> O fullObjectValue(AbsSyncModel syncModel, Map<String, Object> data, O target, Class<O> clazz) {
        String dataParserBeanId = syncModel.getDataParserBeanId();
        if (StringUtil.isNotBlank(dataParserBeanId)) {
            // 获取自定义的数据解析器
            IDataParser dataParser = (IDataParser) AppUtil.getBean(dataParserBeanId);
            if (BeanUtils.isEmpty(dataParser)) {
                // A bean id that yields an empty bean is a configuration error; it does not fall
                // back to field mapping.
                throw new BaseException(String.format("Data parser of '%s' is null.", dataParserBeanId));
            }
            return dataParser.fullObjectValue(data, target, clazz);
        }


        // 普通解析
        List<SyncFieldModel> syncFieldModels = syncModel.getSyncFieldModels();

        for (SyncFieldModel syncFieldModel : syncFieldModels) {
            boolean isCaseInsensitive = syncFieldModel.isCaseInsensitive();
            String sourceField = syncFieldModel.getSourceField();
            Object defaultValue = syncFieldModel.getValue();

            Object value = data.get(sourceField);
            // With case-insensitive matching the exact lookup is replaced, so source key USER_NAME
            // still matches sourceField user_name.
            if (isCaseInsensitive) {
                value = MapUtil.getCaseInsensitive(data, sourceField);
            }

            // 这里是因为value是从来源数据取得,然而有可能目标字段值不存在来源中,取不到值,所以这里用来源默认设置值
            value = Optional.ofNullable(value).orElse(defaultValue);
            // A field missing from the row and with no default leaves the target property
            // untouched; it is not set to null.
            if (Objects.isNull(value)) {
                continue;
            }

            // 根据反射获取目标字段的set方法
            String targetFieldSetMethod = syncFieldModel.getTargetFieldSetMethod();
            // Null parameter types make the lookup match on the method name alone, so the
            // configured setter name needs no signature.
            Method setMethod = ReflectionUtils.findMethod(clazz, targetFieldSetMethod, (Class[]) null);
            // A missing setter is logged and skipped, so the remaining fields are still filled.
            if (BeanUtils.isEmpty(setMethod)) {
                if (log.isWarnEnabled()) {
                    log.warn("{}.{} is not found.", clazz.getName(), targetFieldSetMethod);
                }
                continue;
            }
            // The value is converted to the setter's first parameter type, for example the string
            // "42" becomes Integer 42 for a setter taking Integer.
            ReflectionUtils.invokeMethod(setMethod, target, Convert.convert(setMethod.getParameterTypes()[0], value));
        }


        return target;
    }


    /**
     * 是否开启执行
     */
    private boolean isOpen(String mode) {
        // Open when no mode is given, when it equals this executor's mode, or when it is all. For
        // example mode "ROLE" opens the executor whose getMode returns "role", but "org" does not.
        if (StringUtil.isBlank(mode) || mode.equalsIgnoreCase(getMode()) || mode.equalsIgnoreCase(SyncMode.ALL.value())) {
            return true;
        }
        return false;
    }

    /**
     * 创建最后一次同步的时间
     */
    private Date createLastDate(String group, String jobName) {
        QueryFilter queryFilter = new DefaultQueryFilter();
        queryFilter.addParamsFilter("pageNoCountKey", "0");
        queryFilter.setPageLimitOne();
        // Matches log rows of the same group and job name whose STATE_ is 1, newest START_TIME_
        // first, and fetches only one row.
        queryFilter.addFilterWithRealValue("GROUP_", group, group, QueryOP.EQUAL);
        queryFilter.addFilterWithRealValue("JOB_NAME_", jobName, jobName, QueryOP.EQUAL);
        queryFilter.addFilterWithRealValue("STATE_", 1, 1, QueryOP.EQUAL);
        List<FieldSort> fieldSortList = new ArrayList<>();
        fieldSortList.add(new DefaultFieldSort("START_TIME_", Direction.DESC));
        queryFilter.setFieldSortList(fieldSortList);

        List<JobLogPo> data = jobLogRepository.query(queryFilter);
        if (BeanUtils.isEmpty(data)) {
            // With no earlier run the window starts at 1970-01-01, so an incremental load asks for
            // everything newer than that.
            return DateUtil.parse("1970-01-01", "yyyy-MM-dd");
        }

        Date date = data.get(0).getStartTime();
        // Milliseconds are cleared to match the second-level yyyy-MM-dd HH:mm:ss text used for
        // HTTP params; 10:15:30.789 becomes 10:15:30.000.
        date = DateUtil.setMilliseconds(date, 0);

        return date;
    }

    // Calls the configured URL and parses the body into row maps. Mode 0 sends the params as
    // configured, and mode 1 first writes the last run time into them. Any other mode, or a method
    // other than POST or GET, leaves the body null before parsing.
    private ResponseDataModel loadDataFromRestfull(HttpSyncModel httpSyncModel, Date date) {
        ResponseDataModel responseDataModel = new ResponseDataModel();

        List<Map<String, Object>> datas = Lists.newArrayList();
        String httpMethod = httpSyncModel.getHttpMethod();
        String url = httpSyncModel.getUrl();
        String responseParserClassName = httpSyncModel.getResponseParserClassName();
        Map<String, String> headerMap = httpSyncModel.getHeaderMap();
        Map<String, Object> paramMap = httpSyncModel.getParamMap();
        String data = null;

        if (0 == httpSyncModel.getMode()) {
            // Headers from headerMap seed the builder; both spellings of the access-token header
            // carry the same token, next to the inner secret header.
            String accessToken = null == tenantTokenService ? null : tenantTokenService.getAccessToken();
            // 普通
            if ("POST".equalsIgnoreCase(httpMethod)) {
                data = ApacheHttpClient.doPost(url, paramMap, null, null
                        , ApacheHttpClient.HeaderBuilder.create(headerMap)
                                .a("X-Authorization-access_token", accessToken)
                                .a("X-Authorization-access-token", accessToken)
                                .a("X-Authorization-inner", secrectConfig.getInnerSecretValue()).build());
            } else if ("GET".equalsIgnoreCase(httpMethod)) {
                data = ApacheHttpClient.doGet(url, paramMap, null, null
                        , ApacheHttpClient.HeaderBuilder.create(headerMap)
                                .a("X-Authorization-access_token", accessToken)
                                .a("X-Authorization-access-token", accessToken)
                                .a("X-Authorization-inner", secrectConfig.getInnerSecretValue()).build());
            }

        } else if (1 == httpSyncModel.getMode()) {
            // 增量
            String accessToken = null == tenantTokenService ? null : tenantTokenService.getAccessToken();
            // 替换参数
            replaceParam(paramMap, date);

            // Same requests as mode 0, but sent after the date placeholders have been filled in.
            if ("POST".equalsIgnoreCase(httpMethod)) {
                data = ApacheHttpClient.doPost(url, paramMap, null, null
                        , ApacheHttpClient.HeaderBuilder.create(headerMap)
                                .a("X-Authorization-access_token", accessToken)
                                .a("X-Authorization-access-token", accessToken)
                                .a("X-Authorization-inner", secrectConfig.getInnerSecretValue()).build());
            } else if ("GET".equalsIgnoreCase(httpMethod)) {
                data = ApacheHttpClient.doGet(url, paramMap, null, null
                        , ApacheHttpClient.HeaderBuilder.create(headerMap)
                                .a("X-Authorization-access_token", accessToken)
                                .a("X-Authorization-access-token", accessToken)
                                .a("X-Authorization-inner", secrectConfig.getInnerSecretValue()).build());
            }
        }

        // The parser class named in the model decides how the response text becomes the list of
        // rows.
        datas = ResponseParserUtil.analysisForList(responseParserClassName, data);
        responseDataModel.setDatas(datas);

        return responseDataModel;
    }

    /**
     * 替换参数
     */
    private void replaceParam(Map<String, Object> paramMap, Date date) {
        // Walks the params recursively. A String equal to {{p0}}, in any letter case, becomes the
        // date as yyyy-MM-dd HH:mm:ss. Nested maps and lists of maps are searched the same way,
        // and other values are left as they are.
        Set<Map.Entry<String, Object>> entries = paramMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            if (Objects.nonNull(value) && value instanceof String && "{{p0}}".equalsIgnoreCase(value.toString())) {
                // Putting to a key that already exists only replaces its value, so the size of the
                // entry set being iterated does not change.
                paramMap.put(entry.getKey(), DateFormatUtil.format(date, "yyyy-MM-dd HH:mm:ss"));
            } else if (Objects.nonNull(value) && value instanceof Map) {
                Map<String, Object> valueMap = (Map<String, Object>) value;
                replaceParam(valueMap, date);
            } else if (Objects.nonNull(value) && value instanceof List) {
                List<Map<String, Object>> valueList = (List<Map<String, Object>>) value;
                for (Map<String, Object> val : valueList) {
                    replaceParam(val, date);
                }
            }
        }

    }


    // Loads rows from the data source named by dsAlias. Mode 0 runs sql as is, and mode 1 appends
    // whereSql and binds the last run time as its only parameter. Any other mode yields an empty
    // list.
    private ResponseDataModel loadDataFromDb(DbSyncModel dbSyncModel, Date date) {
        ResponseDataModel responseDataModel = new ResponseDataModel();

        List<Map<String, Object>> datas = Lists.newArrayList();

        String dsAlias = dbSyncModel.getDsAlias();
        String sql = dbSyncModel.getSql();

        try {
            // Routes the following queries to dsAlias; the finally block clears the selection even
            // when the query fails.
            DbContextHolder.setDataSource(dsAlias, "");
            if (0 == dbSyncModel.getMode()) {
                // 普通
                datas = mybatisTemplateProvider.query(sql);
            } else if (1 == dbSyncModel.getMode()) {
                // 增量
                String whereSql = dbSyncModel.getWhereSql();
                Object[] params = new Object[1];
                params[0] = date;
                datas = mybatisTemplateProvider.query(StringUtil.build(sql, " ", whereSql), params);
            }

            responseDataModel.setDatas(datas);

            // 用于处理一些特殊逻辑
            String extendBeanId = dbSyncModel.getExtendBeanId();
            // An optional extend bean runs after the rows are stored and can adjust
            // responseDataModel before execute writes it.
            if (StringUtil.isNotBlank(extendBeanId)) {
                IExtendExecutor extendExecutor = (IExtendExecutor) AppUtil.getBean(extendBeanId);
                if (BeanUtils.isEmpty(extendExecutor)) {
                    throw new BaseException(String.format("Extend executor of '%s' is null.", extendBeanId));
                }
                extendExecutor.execute(dbSyncModel, responseDataModel);
            }

        } catch (Exception e) {
            if (log.isWarnEnabled()) {
                log.warn("loading data from db failed: {}", e.getMessage());
            }
            // Any failure, including a missing extend bean, is logged and rethrown wrapped in
            // BaseException, so it propagates out of execute.
            throw new BaseException(e);
        } finally {
            DbContextHolder.clearDataSource();
        }

        return responseDataModel;
    }
}
