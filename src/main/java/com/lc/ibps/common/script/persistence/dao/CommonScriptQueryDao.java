package com.lc.ibps.common.script.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：公共函数 查询 DAO 接口
 * </pre>
 */
public interface CommonScriptQueryDao extends IQueryDao<String, CommonScriptPo> {

	/**
	 * 按分类组成的函数树：分类节点的父为 "0"，函数节点的父为其分类
	 */
	List<CommonScriptVo> queryScriptTree(Map<String, Object> params);
}
