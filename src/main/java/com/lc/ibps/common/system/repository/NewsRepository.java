package com.lc.ibps.common.system.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.News;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <pre> 
 * 描述：新闻 处理Repository
 * </pre>
 */
public interface NewsRepository extends IRepository<String, NewsPo, News> {

	/**
	 * 功能描述:根据组织ID查询
	 * 
	 * @param depId
	 * @return List<NewsPo>
	 */
	List<NewsPo> getListByOrg(String depId);
	
	/**
	 * 根据用户的组织关系获取非公共新闻
	 * 
	 * @param groupMap
	 * @param page
	 * @return List<NewsPo>
	 */
	List<NewsPo> findByIdAndPublic(Map<String, String> groupMap, Page page);
	
	/**
	 * 返回不在user身上的非公共新闻
	 * @param currentUserId
	 * @return List<NewsPo>
	 */
	List<NewsPo> findNotPublicNewsOutOfUser(String currentUserId);
	
	
	/**
	 * 根据截止时间获取过期通知
	 * @param date
	 * @return List<NewsPo>
	 */
	List<NewsPo> findByExpired(Date date);
	
	/**
	 * 获取现在可用的历史通知
	 * @param date
	 * @return List<NewsPo>
	 */
	List<NewsPo> findByReady(Date date);
	
}
