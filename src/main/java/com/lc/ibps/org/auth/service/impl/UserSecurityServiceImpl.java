/*
 * Write-side user security service: each call is passed to the UserSecurity domain object, and
 * save first parses the caller's JSON into a UserSecurityPo.
 */
package com.lc.ibps.org.auth.service.impl;

import com.lc.ibps.api.auth.service.IUserSecurityService;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户安全服务
 * 
 */
@Service
public class UserSecurityServiceImpl implements IUserSecurityService {

    private UserSecurity userSecurity;

    @Autowired
    public void setUserSecurity(UserSecurity userSecurity) {
        this.userSecurity = userSecurity;
    }

    @Override
    public void save(String jsonData) {
        UserSecurityPo userSecurityPo = UserSecurityPo.fromJsonString(jsonData);
        userSecurity.save(userSecurityPo);
    }


    @Override
    public void deleteByIds(String[] ids) {
        userSecurity.deleteByIds(ids);
    }

	@Override
	public void setDefault(String id) {
		userSecurity.setDefault(id);
	}

	@Override
	public void setUse(String id, String use) {
		// The use value is passed on as the given string without checks; UserSecurity decides
		// which values it accepts.
		userSecurity.setUse(id,use);
	}

}
