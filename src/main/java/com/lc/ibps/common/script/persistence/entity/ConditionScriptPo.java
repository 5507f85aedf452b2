/*
 * Holds one condition script as a bean that describes the method it calls: the class name,
 * classInsName, the method name and description, the return type and the argument, each a plain
 * nullable String. ConditionScriptRepository lists a class's public boolean methods and runs the
 * stored method by id.
 */
package com.lc.ibps.common.script.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：条件脚本 实体对象
 * </pre>
 */
public class ConditionScriptPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1454039062462755876L;

	private String className;
	private String classInsName;
	private String methodName;
	private String methodDesc;
	private String returnType;
	/**
	 * The arguments are kept in one String, not an array, so several arguments must share this
	 * single value.
	 */
	private String argument;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassInsName() {
		return classInsName;
	}

	public void setClassInsName(String classInsName) {
		this.classInsName = classInsName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodDesc() {
		return methodDesc;
	}

	public void setMethodDesc(String methodDesc) {
		this.methodDesc = methodDesc;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getArgument() {
		return argument;
	}

	public void setArgument(String argument) {
		this.argument = argument;
	}
}
