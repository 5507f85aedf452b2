package com.lc.ibps.common.cat.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Area;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

import java.util.List;

/**
 * <pre>
 * 描述：区域 资源库接口
 * </pre>
 */
public interface AreaRepository extends IRepository<String, AreaPo, Area> {

	/**
	 * 编码为 key 的区域
	 */
	AreaPo getByAKey(String key);

	/**
	 * 编码（数字）在 startkey 与 endkey 之间（含）的区域，按编码排序
	 */
	List<AreaPo> getByCondition(Integer startkey, Integer endkey);
}
