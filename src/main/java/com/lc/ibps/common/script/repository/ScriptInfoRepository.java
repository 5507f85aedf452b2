package com.lc.ibps.common.script.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.script.domain.ScriptInfo;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * <pre>
 * 描述：脚本信息（统一脚本） 资源库接口
 * </pre>
 */
public interface ScriptInfoRepository extends IRepository<String, ScriptInfoPo, ScriptInfo> {
}
