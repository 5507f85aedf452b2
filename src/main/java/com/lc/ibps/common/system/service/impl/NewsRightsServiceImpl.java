/*
 * Replaces a news item's department visibility through the NewsRights domain object: existing rows
 * are deleted, then one row is created for each department id in the string.
 */
package com.lc.ibps.common.system.service.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.system.domain.NewsRights;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;
import com.lc.ibps.common.system.service.INewsRightsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：通知公告可见范围服务实现
 * </pre>
 */
@Service
public class NewsRightsServiceImpl implements INewsRightsService {

	private NewsRights newsRights;

	@Autowired
	public void setNewsRights(NewsRights newsRights) {
		this.newsRights = newsRights;
	}

	@Override
	public void saveNewsRights(String deptIdStr, String newsId) {
		// Deleting first makes each call a full replacement, so calling again with the same input
		// leaves the same rows.
		newsRights.deleteByNewId(newsId);
		for (String deptId : StringUtil.split(StringUtil.defaultString(deptIdStr), ',')) {
			NewsRightsPo po = new NewsRightsPo();
			po.setNewsId(newsId);
			po.setDeptId(deptId.trim());
			newsRights.create(po);
		}
	}
}
