/*
 * Reads the default user-security setting, either for the current context or for a given tenant.
 * The tenant variant temporarily forces the tenant context and the data source onto the target
 * tenant, runs the ordinary default lookup, and then restores the caller's tenant context and data
 * source in a finally block.
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.auth.domain.UserSecurity;
import com.lc.ibps.org.auth.persistence.dao.UserSecurityQueryDao;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class UserSecurityRepositoryImpl extends AbstractRepository<String, UserSecurityPo, UserSecurity> implements UserSecurityRepository {
	private UserSecurityQueryDao userSecurityQueryDao;
	
	@Autowired
	public void setUserSecurityQueryDao(UserSecurityQueryDao userSecurityQueryDao) {
		this.userSecurityQueryDao = userSecurityQueryDao;
	}

	@Override
	public Class<UserSecurityPo> getPoClass() {
		return UserSecurityPo.class;
	}
	
	@Override
	protected IQueryDao<String, UserSecurityPo> getQueryDao() {
		return userSecurityQueryDao;
	}
	
	/**
	 * Cache name that the inherited repository's cache calls use for this class.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	@Override
	public UserSecurityPo getDefaultUserSecurity() {
		UserSecurityPo userSecurityPo = userSecurityQueryDao.getByKey("getDefaultUserSecurityId");
		// The key query supplies only the default row's id; the full row is then reloaded through
		// the inherited get, and the method returns null when there is no default row.
		return BeanUtils.isEmpty(userSecurityPo)?null:get(userSecurityPo.getId());
	}

	@Override
	public UserSecurityPo getDefaultUserSecurity(String tenantId) {
		// When tenancy is off or the tenant id is "-999", the lookup runs in the current context
		// and no switching happens.
		if(!TenantUtil.isTenantEnabled() || "-999".equals(tenantId)) {
			return this.getDefaultUserSecurity();
		}
		UserSecurityPo bo = null;
    	try {
    		TenantContext.forceTenantObject(TenantQueryUtil.get(tenantId));
    		
    		
    		// The data source changes only when the tenant resolves to a non-blank alias;
    		// otherwise the query runs on the current data source under the forced tenant.
    		String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
    		if (StringUtil.isNotBlank(dsAlias)) {
    			DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
    		}
			bo = this.getDefaultUserSecurity();
		} catch (Exception e) {
			// Any failure is rethrown wrapped in BaseException, and the finally block still runs.
			throw new BaseException(e);
		} finally {
			// Restoring everything in finally means later work sees the caller's tenant and data
			// source even when the lookup throws. The data source goes back to the current
			// tenant's alias, not to whatever was set before this call.
			TenantContext.clearForceTenantObject();
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype()); // 恢复数据源
			TenantContext.clearStopPropagation();
		}
    	return bo;
	}
}
