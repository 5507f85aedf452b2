/*
 * Read-side user security service that fetches UserSecurityPo entities from UserSecurityRepository
 * and returns them as text, or null when BeanUtils.isEmpty reports no result.
 */
package com.lc.ibps.org.auth.service.impl;

import com.lc.ibps.api.auth.service.IUserSecurityQueryService;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户安全查询
 * 
 */
@Service
public class UserSecurityQueryServiceImpl implements IUserSecurityQueryService {
	private UserSecurityRepository userSecurityRepository;

	@Autowired
	public void setUserSecurityRepository(UserSecurityRepository userSecurityRepository) {
		this.userSecurityRepository = userSecurityRepository;
	}

	@Override
	@SuppressWarnings("unchecked")
	public String query(QueryFilter queryFilter) {
		List<UserSecurityPo> list = userSecurityRepository.query(queryFilter);
		// Relies on the list's toString rather than JacksonUtil, so the format follows
		// UserSecurityPo's own rendering.
		return BeanUtils.isEmpty(list) ? null:list.toString();
	}
	
	@Override
	public String get(String id) {
		UserSecurityPo po =   userSecurityRepository.get(id);
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}

	@Override
	public String getDefaultUserSecurity() {
		// No id is needed; the repository alone decides which entry is the default.
		UserSecurityPo po =   userSecurityRepository.getDefaultUserSecurity();
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}

}
