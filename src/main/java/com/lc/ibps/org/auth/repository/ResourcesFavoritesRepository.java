package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.ResourcesFavorites;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：常用资源 仓储接口
 * </pre>
 */
public interface ResourcesFavoritesRepository extends IRepository<String, ResourcesFavoritesPo, ResourcesFavorites> {

	/**
	 * 用户最后收藏（序号最大）的常用资源
	 */
	ResourcesFavoritesPo getLastByCreateBy(String currentUserId);

	/**
	 * 按资源ID（resId）与收藏人（currentUserId）取常用资源
	 */
	ResourcesFavoritesPo getByResIdCreateBy(Map<String, Object> params);

	/**
	 * 序号（sn）之前或之后的常用资源
	 */
	List<ResourcesFavoritesPo> findLeftRight(String leftRightSqlKey, String leftRightCacheSqlKey, Map<String, Object> params);
}
