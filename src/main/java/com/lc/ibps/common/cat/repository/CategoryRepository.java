package com.lc.ibps.common.cat.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * <pre>
 * 描述：系统分类 资源库接口
 * </pre>
 */
public interface CategoryRepository extends IRepository<String, CategoryPo, Category> {

	/**
	 * 分类Key为 categoryKey 的分类
	 */
	CategoryPo getByCateKey(String categoryKey);

	/**
	 * 除 id 外（id 为空时不除）是否已有序号为 sn 的分类
	 */
	Boolean isSnExist(String id, Integer sn);
}
