/*
 * Maps one source field onto the target object, naming the setter to call and a fallback value,
 * with optional case-insensitive matching of the source key.
 */
package com.lc.ibps.org.baseinfo.sync.entity;

/**
 * 字段映射：来源字段（可忽略大小写）、默认值、目标对象的 set 方法名
 */
public class SyncFieldModel {

	private String sourceField;
	/**
	 * A primitive, so matching is case-sensitive unless this is set.
	 */
	private boolean caseInsensitive;
	/**
	 * An untyped default, so it must suit the parameter type of the named setter.
	 */
	private Object value;
	/**
	 * Holds a method name, not a field name.
	 */
	private String targetFieldSetMethod;

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public boolean isCaseInsensitive() {
		return caseInsensitive;
	}

	public void setCaseInsensitive(boolean caseInsensitive) {
		this.caseInsensitive = caseInsensitive;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getTargetFieldSetMethod() {
		return targetFieldSetMethod;
	}

	public void setTargetFieldSetMethod(String targetFieldSetMethod) {
		this.targetFieldSetMethod = targetFieldSetMethod;
	}
}
