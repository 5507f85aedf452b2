/*
 * Declares the repository for custom display schemes; beyond IRepository it fetches one scheme by
 * identity, type and account, or lists all of an identity's schemes for an account.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.CustomDataDisplayScheme;
import com.lc.ibps.common.system.persistence.entity.CustomDataDisplaySchemePo;

import java.util.List;

/**
 * <pre>
 * 描述：自定义显示方案 处理Repository
 * </pre>
 */
public interface CustomDataDisplaySchemeRepository extends IRepository<String, CustomDataDisplaySchemePo, CustomDataDisplayScheme> {

	CustomDataDisplaySchemePo getByIdentityTypeAccount(String identity, String type, String account);

	List<CustomDataDisplaySchemePo> findByIdentityAccount(String identity, String account);
}
