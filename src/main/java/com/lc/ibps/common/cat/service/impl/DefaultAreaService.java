/*
 * Spring service named "areaService" that answers area lookups by passing each call to the
 * injected AreaRepository. It turns the results into a name string, a list or a JSON string, and
 * keeps no other state.
 */
package com.lc.ibps.common.cat.service.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.service.IAreaService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.repository.AreaRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：节点 服务实现类
 * </pre>
 *
 */
@Service("areaService")
public class DefaultAreaService implements IAreaService {
	/**
	 * 节点管理 DAO接口。
	 */
	private AreaRepository areaRepository;

	@Autowired
	public void setAreaRepository(AreaRepository areaRepository) {
		this.areaRepository = areaRepository;
	}

	@Override
	public String getNameByKey(String key) {
		AreaPo po = areaRepository.getByAKey(key);
		// A missing area gives an empty string rather than null, so callers can show the result
		// directly.
		if (BeanUtils.isEmpty(po)) {
			return "";
		}
		return po.getName();
	}

	@Override
	public List<AreaPo> getByCondition(Integer startkey, Integer endkey) {
		return areaRepository.getByCondition(startkey, endkey);
	}

	@Override
	public String query(QueryFilter queryFilter) {
		List<AreaPo> list = areaRepository.query(queryFilter);
		// The whole result list of the filtered query is serialized into one JSON string.
		return JacksonUtil.toJsonString(list);
	}

}
