/*
 * Entity for one saved advanced query: a user's named set of conditions stored against a template
 * key, all held as unvalidated strings.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：自定义数据高级查询模板 实体对象
 * </pre>
 */
public class CustomDataAdvancedQueryPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String templateKey;
	private String name;
	/**
	 * Held as one opaque string; nothing here parses it, so its format is whatever the writer
	 * stored.
	 */
	private String conditions;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTemplateKey() {
		return templateKey;
	}

	public void setTemplateKey(String templateKey) {
		this.templateKey = templateKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
}
