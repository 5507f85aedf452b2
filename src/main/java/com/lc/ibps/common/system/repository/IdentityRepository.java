/*
 * Declares the repository for serial-number definitions: alias uniqueness checks, loading a
 * definition by alias, and calls that either take the next number or only preview it.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

/**
 * <pre>
 * 描述：自动生成流水号 处理Repository
 * </pre>
 */
public interface IdentityRepository extends IRepository<String, IdentityPo, Identity> {

	/**
	 * 别名相同的流水号个数
	 */
	Integer isAliasExist(String alias);

	/**
	 * 别名已存在时抛出异常
	 */
	void isExistByAlias(String alias);

	/**
	 * 别名已被其他流水号（主键不为 id）使用时抛出异常
	 */
	void isExistByIdAndAlias(String alias, String id);

	/**
	 * Returns the stored definition for an alias; DefaultIdentifyStrategy turns a null result into
	 * an error naming the alias.
	 */
	IdentityPo getPoByAlias(String alias);

	/**
	 * 按别名取下一个流水号
	 */
	String getByAlias(String alias);

	/**
	 * 按别名预览下一个流水号（不占用）
	 */
	String testGetByAlias(String alias);

	/**
	 * 按未保存的定义预览流水号
	 */
	String testAlways(IdentityPo identity);

	String nextNo(String alias);

	String testNextNo(String alias);
}
