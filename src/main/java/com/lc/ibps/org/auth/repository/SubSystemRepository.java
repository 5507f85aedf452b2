/*
 * Declares subsystem lookups on top of the generic repository, covering alias checks with or
 * without an id, fetches by alias, path, role or parent, and a list of subsystems for an account
 * that depends on the admin flag.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.domain.SubSystem;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

import java.util.List;

public interface SubSystemRepository extends IRepository<String, SubSystemPo, SubSystem>{
	/**
	 * 	
	 * 根据别名是否存在。<br>
	 *
	 * @param alias	别名。
	 * @return Integer 是否存在。
	 */
	public Integer isAliasExist(String alias);

	public Integer isAliasExist(String alias, String id);

	public SubSystemPo getByAlias(String alias);

	public SubSystemPo getRoot(String parentId);

	public List<SubSystemPo> findByPath(String path);

	public List<SubSystemPo> getSubsystemListByUser(Boolean isAdmin, String account);

	public SubSystemPo getByRoleId(String roleId);
	public SubSystemPo getByRoleIdForCache(String roleId);

}
