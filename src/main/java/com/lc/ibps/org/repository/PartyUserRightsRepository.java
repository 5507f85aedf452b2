package com.lc.ibps.org.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.domain.PartyUserRights;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

import java.util.List;

/**
 * <pre>
 * 描述：用户数据权限 Repository接口
 * </pre>
 */
public interface PartyUserRightsRepository extends IRepository<String, PartyUserRightsPo, PartyUserRights> {

	/**
	 * 用户的权限行
	 */
	List<PartyUserRightsPo> findByUserId(String userId);
}
