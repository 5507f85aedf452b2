package com.lc.ibps.common.system.service;

/**
 * <pre>
 * 描述：通知公告可见范围服务
 * </pre>
 */
public interface INewsRightsService {

	/**
	 * 以部门（逗号分隔的主键）替换新闻的可见范围；无部门时不限范围
	 */
	void saveNewsRights(String deptIdStr, String newsId);
}
