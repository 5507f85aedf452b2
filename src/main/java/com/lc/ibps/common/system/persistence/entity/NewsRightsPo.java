/*
 * Entity that links one news id to one department id, each row being one entry in a notice's
 * visibility list; both are plain strings with no checks.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：通知公告可见范围 实体对象
 * </pre>
 */
public class NewsRightsPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String newsId;
	private String deptId;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
}
