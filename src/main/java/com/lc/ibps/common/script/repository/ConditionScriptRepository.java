package com.lc.ibps.common.script.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.script.domain.ConditionScript;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：条件脚本 资源库接口
 * </pre>
 */
public interface ConditionScriptRepository extends IRepository<String, ConditionScriptPo, ConditionScript> {

	/**
	 * 类中仅 public 修饰、返回布尔值的方法及其参数
	 */
	List<Map<String, Object>> getMethodsByClassName(String className, ConditionScriptPo conditionScript) throws Exception;

	/**
	 * 执行条件脚本，脚本不存在时为 false
	 */
	Boolean execMethod(String id, Object[] args);
}
