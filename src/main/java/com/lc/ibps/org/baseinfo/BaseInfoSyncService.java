/*
 * Runs one base-info sync pass. It reads the sync configuration from /sync/config.json and takes
 * the entry for each party type. It then calls the role, org, position and employee executors in
 * that order, with the same mode, group and job name. Each executor decides from mode whether it
 * runs at all. The configuration is reread on every call, and the executors' return values are
 * discarded.
 */
package com.lc.ibps.org.baseinfo;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.CharsetUtil;

import com.google.common.collect.Lists;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.baseinfo.sync.entity.BaseInfoSyncModel;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * 基础信息同步
 */
@Component
public class BaseInfoSyncService {
    /**
     * Each executor is injected by bean name through the qualifier on its setter below.
     */
    private ISyncExecutor roleSyncExecutor;
    private ISyncExecutor orgSyncExecutor;
    private ISyncExecutor positionSyncExecutor;
    private ISyncExecutor employeeSyncExecutor;


    @Autowired
    @Qualifier("roleSyncExecutor")
    public void setRoleSyncExecutor(ISyncExecutor roleSyncExecutor) {
        this.roleSyncExecutor = roleSyncExecutor;
    }

    @Autowired
    @Qualifier("orgSyncExecutor")
    public void setOrgSyncExecutor(ISyncExecutor orgSyncExecutor) {
        this.orgSyncExecutor = orgSyncExecutor;
    }

    @Autowired
    @Qualifier("positionSyncExecutor")
    public void setPositionSyncExecutor(ISyncExecutor positionSyncExecutor) {
        this.positionSyncExecutor = positionSyncExecutor;
    }

    @Autowired
    @Qualifier("employeeSyncExecutor")
    public void setEmployeeSyncExecutor(ISyncExecutor employeeSyncExecutor) {
        this.employeeSyncExecutor = employeeSyncExecutor;
    }

    /**
     * An exception from one executor ends the pass, so executors later in the order do not run; an
     * IOException from reading the config is wrapped in BaseException.
     */
    public void execute(String mode, String group, String jobName) {
        try {
            List<BaseInfoSyncModel> baseInfoSyncModels = readBaseInfoSyncModels();
            // 执行角色同步
            BaseInfoSyncModel roleBaseInfoSyncModel = BaseInfoSyncModel.of(PartyType.ROLE.getValue(), baseInfoSyncModels);
            // Each executor gets the model that BaseInfoSyncModel.of builds for its party type
            // from the same config list.
            roleSyncExecutor.execute(mode, group, jobName, roleBaseInfoSyncModel);

            // 执行组织同步
            BaseInfoSyncModel orgBaseInfoSyncModel = BaseInfoSyncModel.of(PartyType.ORG.getValue(), baseInfoSyncModels);
            orgSyncExecutor.execute(mode, group, jobName, orgBaseInfoSyncModel);

            // 执行岗位同步
            BaseInfoSyncModel positionBaseInfoSyncModel = BaseInfoSyncModel.of(PartyType.POSITION.getValue(), baseInfoSyncModels);
            positionSyncExecutor.execute(mode, group, jobName, positionBaseInfoSyncModel);

            // 执行员工同步
            BaseInfoSyncModel employeeBaseInfoSyncModel = BaseInfoSyncModel.of(PartyType.EMPLOYEE.getValue(), baseInfoSyncModels);
            employeeSyncExecutor.execute(mode, group, jobName, employeeBaseInfoSyncModel);

        } catch (IOException e) {
            throw new BaseException(e);
        }
    }


    /**
     * Resolves the config path with Spring's resource resolver, takes the first resource, reads it
     * as UTF-8 and parses it into a list of BaseInfoSyncModel; a null parse result becomes an
     * empty list.
     */
    private List<BaseInfoSyncModel> readBaseInfoSyncModels() throws IOException {
        String config = "/sync/config.json";
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        Resource[] resources = resolver.getResources(config);

        Resource resource = resources[0];
        String configJson = IoUtil.read(resource.getInputStream(), CharsetUtil.CHARSET_UTF_8);
        List<BaseInfoSyncModel> baseInfoSyncModels = JacksonUtil.getDTOList(configJson, BaseInfoSyncModel.class);

        return Optional.ofNullable(baseInfoSyncModels).orElse(Lists.newArrayList());
    }
}
