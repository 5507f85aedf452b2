/*
 * Contract for running one party type's sync for a mode, job group and job name.
 */
package com.lc.ibps.org.baseinfo;

import com.lc.ibps.org.baseinfo.sync.entity.BaseInfoSyncModel;

/**
 * 基础信息同步执行器
 */
public interface ISyncExecutor {

    String execute(String mode, String group, String jobName, BaseInfoSyncModel baseInfoSyncModel);

}
