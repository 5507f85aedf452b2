/*
 * Repository for condition scripts that adds two jobs to the inherited DAO-backed reads.
 * getMethodsByClassName uses reflection on a class to list its public methods that return boolean,
 * with parameter metadata, and merges in parameter descriptions saved on a stored script.
 * execMethod loads a stored script by id and turns its instance name and method name into a
 * one-line Groovy call. It then runs that call through the injected GroovyScriptEngine, with the
 * arguments bound as script variables.
 */
package com.lc.ibps.common.script.repository.impl;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.domain.ConditionScript;
import com.lc.ibps.common.script.persistence.dao.ConditionScriptQueryDao;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;
import com.lc.ibps.common.script.repository.ConditionScriptRepository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：条件脚本管理 实体处理实现类
 * </pre>
 */
@Repository
public class ConditionScriptRepositoryImpl extends AbstractRepository<String, ConditionScriptPo, ConditionScript> implements ConditionScriptRepository {
	
	private ConditionScriptQueryDao conditionScriptQueryDao;
	private GroovyScriptEngine groovyScriptEngine;

	public ConditionScriptRepositoryImpl() {
	}
	
	@Autowired
	public void setConditionScriptQueryDao(ConditionScriptQueryDao conditionScriptQueryDao) {
		this.conditionScriptQueryDao = conditionScriptQueryDao;
	}
	
	@Autowired
	public void setGroovyScriptEngine(GroovyScriptEngine groovyScriptEngine) {
		this.groovyScriptEngine = groovyScriptEngine;
	}
	
	@Override
	public Class<ConditionScriptPo> getPoClass() {
		return ConditionScriptPo.class;
	}
	
	@Override
	protected IQueryDao<String, ConditionScriptPo> getQueryDao() {
		return conditionScriptQueryDao;
	}
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List<Map<String, Object>> getMethodsByClassName(String className, ConditionScriptPo conditionScript) throws Exception {
		List<Map<String, Object>> jarray = new ArrayList<Map<String, Object>>();
		// Class.forName throws ClassNotFoundException for an unknown name, and it propagates
		// through the declared throws clause. getDeclaredMethods lists only methods declared on
		// this class, not inherited ones.
		Class<?> clazz = Class.forName(className);
		Method[] methods = clazz.getDeclaredMethods();
		
		for(Method method : methods){
			String returnType = method.getReturnType().getCanonicalName();
			
			// Both the primitive and the boxed form count as boolean results; any other return
			// type is skipped.
			if("boolean".equals(returnType) || "java.lang.Boolean".equals(returnType)){
				Integer modifiers = method.getModifiers();
				
				// The modifier bits must equal PUBLIC exactly, so a public method that is also
				// static, final or synchronized is left out.
				if(modifiers.intValue() == Modifier.PUBLIC){//仅public修饰的方法
					Map<String, Object> jobMethod = new HashMap<String, Object>();
					List<Map<String, Object>> jaryPara = new ArrayList<Map<String, Object>>();
					Class<?>[] paraArr = method.getParameterTypes();
					
					for(int i = 0, size = paraArr.length; i < size; i++){
						Class<?> para = paraArr[i];
						// Names are positional, arg0, arg1 and so on, because only parameter types
						// are read; saved descriptions are matched on these same names.
						String paraName = StringUtil.build("arg", i);
						String paraType = para.getCanonicalName();
						
						Map<String, Object> jsonObject = new HashMap<String, Object>();
						jsonObject.put("paraName", paraName);
						jsonObject.put("paraType", paraType);
						jsonObject.put("paraDesc", "");
						
						//已保存的参数说明不为空时,回填到对应参数中
						if (conditionScript != null && conditionScript.getMethodName().equals(method.getName())
								&& StringUtil.isNotBlank(conditionScript.getArgument())) {
							List<Map> ja = JacksonUtil.getDTOList(conditionScript.getArgument(), Map.class);
							for (int j = 0; j < ja.size(); j++) {
								Map<String, Object> jo = (Map<String, Object>) ja.get(j);
								if (MapUtil.getString(jo, "paraName").equals(paraName)) {
									jsonObject.remove("paraDesc");
									jsonObject.put("paraDesc", MapUtil.getString(jo, "paraDesc"));
									// paraCt is added only when a saved entry matches, so
									// unmatched parameters carry just a name, a type and an empty
									// description.
									jsonObject.remove("paraCt");
									jsonObject.put("paraCt", MapUtil.getString(jo, "paraCt"));
								}
							}
						}
						
						jaryPara.add(jsonObject);
					}
					
					jobMethod.put("returnType", returnType);
					jobMethod.put("methodName", method.getName());
					jobMethod.put("para", jaryPara);
					jarray.add(jobMethod);
				}
			}
		}
		
		return jarray;
	}
	
	@Override
	public Boolean execMethod(String id, Object[] args){
		ConditionScriptPo conditionScript = conditionScriptQueryDao.get(id);
		if(conditionScript==null){
			// An unknown id returns false rather than throwing.
			return false;
		}
		String classInstName = conditionScript.getClassInsName();
		String methodName = conditionScript.getMethodName();
		String argStr = "", argName ;
		Map<String,Object> map=new HashMap<String,Object>();
		// args must not be null. Each argument is bound as _arg_i and listed in call order; with
		// two arguments argStr becomes _arg_0,_arg_1 once the trailing comma is trimmed.
		for(int i=0;i<args.length;i++){
			argName=StringUtil.build("_arg_", i);
			map.put(argName, args[i]);
			argStr=StringUtil.build(argStr,argName,",");
		}
		//去掉末尾的逗号
		if(argStr.length() > 0){
			argStr=argStr.substring(0,argStr.length()-1);
		}
		// For instance name cond and method name check this yields cond.check(_arg_0,_arg_1); and
		// with no arguments cond.check();.
		String script=StringUtil.build(classInstName,".",methodName,"(",argStr,");");
		return groovyScriptEngine.executeBoolean(script, map);
	}
}
