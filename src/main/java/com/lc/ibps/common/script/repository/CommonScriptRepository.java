package com.lc.ibps.common.script.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.script.domain.CommonScript;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

import java.util.List;

/**
 * <pre>
 * 描述：公共函数 资源库接口
 * </pre>
 */
public interface CommonScriptRepository extends IRepository<String, CommonScriptPo, CommonScript> {

	/**
	 * 按分类组成的函数树
	 */
	List<CommonScriptVo> queryScriptTree(QueryFilter filter);
}
