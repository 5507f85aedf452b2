package com.lc.ibps.common.rights.repository;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.rights.domain.RightsConfig;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

import java.util.List;

/**
 * <pre>
 * 描述：权限配置 处理Repository
 * </pre>
 */
public interface RightsConfigRepository extends IRepository<String, RightsConfigPo, RightsConfig> {

	/**
	 * 按键取配置
	 */
	RightsConfigPo getByKey(String key);

	/**
	 * 按键取配置拥有的权限类型，无此配置时为null
	 */
	List<RightsType> findRightsTypeByKey(String key);
}
