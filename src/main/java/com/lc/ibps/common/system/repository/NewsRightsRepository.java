/*
 * Declares the repository for news visibility rights, rows that tie a news item to a department,
 * with lookups by department, organization, organization path or news item.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.NewsRights;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;

import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 描述：新闻权限 处理Repository
 * </pre>
 */
public interface NewsRightsRepository extends IRepository<String, NewsRightsPo, NewsRights> {

	List<NewsRightsPo> findByDeptId(String deptId);

	/**
	 * 部门的可见范围，includeSub 时含下级部门的
	 */
	List<NewsRightsPo> findByDeptId(String deptId, boolean includeSub);

	/**
	 * 组织可见的新闻主键，逗号分隔
	 */
	String getNewsIdStr(String orgId);

	/**
	 * 组织（含其上级组织）可见的新闻主键
	 */
	List<String> getNewsIdList(String orgId);

	/**
	 * 组织路径（点分隔）上各组织可见的新闻主键
	 */
	Set<String> getNewsIdsByDeptIds(String path);

	/**
	 * Lists the rights rows of one news item, one row per department it was limited to.
	 */
	List<NewsRightsPo> findByNewsId(String newsId);
}
