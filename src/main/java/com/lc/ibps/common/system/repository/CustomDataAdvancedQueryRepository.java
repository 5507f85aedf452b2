/*
 * Declares the repository for advanced query templates of custom data, adding to the IRepository
 * operations one lookup that lists the templates a user holds under a template key.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.CustomDataAdvancedQuery;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;

import java.util.List;

/**
 * <pre>
 * 描述：自定义数据高级查询模板 处理Repository
 * </pre>
 */
public interface CustomDataAdvancedQueryRepository extends IRepository<String, CustomDataAdvancedQueryPo, CustomDataAdvancedQuery> {

	List<CustomDataAdvancedQueryPo> findByUserIdTemplateKey(String userId, String templateKey);
}
