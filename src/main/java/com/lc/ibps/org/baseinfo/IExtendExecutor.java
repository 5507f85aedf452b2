/*
 * Hook run after database rows are loaded, able to adjust them before writing.
 */
package com.lc.ibps.org.baseinfo;

import com.lc.ibps.org.baseinfo.sync.entity.AbsSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.ResponseDataModel;

/**
 * 可扩展的执行器
 */
public interface IExtendExecutor {

    void execute(AbsSyncModel syncModel, ResponseDataModel responseDataModel);
}
