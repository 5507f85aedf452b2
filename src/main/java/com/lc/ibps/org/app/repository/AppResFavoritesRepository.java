package com.lc.ibps.org.app.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.app.domain.AppResFavorites;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：常用应用资源 仓储接口
 * </pre>
 */
public interface AppResFavoritesRepository extends IRepository<String, AppResFavoritesPo, AppResFavorites> {

	/**
	 * 用户最后收藏（序号最大）的常用应用资源
	 */
	AppResFavoritesPo getLastByCreateBy(String currentUserId);

	/**
	 * 按资源ID（resId）与收藏人（currentUserId）取常用应用资源
	 */
	AppResFavoritesPo getByResIdCreateBy(Map<String, Object> params);

	/**
	 * 序号（sn）之前或之后的常用应用资源
	 */
	List<AppResFavoritesPo> findLeftRight(String leftRightSqlKey, String leftRightCacheSqlKey, Map<String, Object> params);
}
