/*
 * Provides a Spring-managed domain service for user security records, whose base class is given a
 * write DAO, a query DAO and the cache name "ibps.res" through the overridden hooks. The
 * dependencies are injected by setter, so they are set only after Spring wiring. setDefault and
 * setUse each read a record through the repository with the read wrapped between setForUpdate and
 * removeForUpdate. They then change the IsDefault or IsUseComp flag ("Y"/"N") and persist it
 * through update.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.dao.UserSecurityDao;
import com.lc.ibps.org.auth.persistence.dao.UserSecurityQueryDao;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserSecurity extends AbstractDomain<String, UserSecurityPo>{
	private static final long serialVersionUID = -1801794181073939328L;
	
	private UserSecurityDao userSecurityDao;
	private UserSecurityQueryDao userSecurityQueryDao;
	private UserSecurityRepository userSecurityRepository;
	
	@Autowired
	public void setUserSecurityDao(UserSecurityDao userSecurityDao) {
		this.userSecurityDao = userSecurityDao;
	}
	@Autowired
	public void setUserSecurityQueryDao(UserSecurityQueryDao userSecurityQueryDao) {
		this.userSecurityQueryDao = userSecurityQueryDao;
	}
	@Autowired
	public void setUserSecurityRepository(UserSecurityRepository userSecurityRepository) {
		this.userSecurityRepository = userSecurityRepository;
	}
	
	private UserSecurityDao userSecurityDao(){
		return this.userSecurityDao;
	}
	private UserSecurityQueryDao userSecurityQueryDao(){
		return this.userSecurityQueryDao;
	}	
	private UserSecurityRepository userSecurityRepository(){
		return this.userSecurityRepository;
	}
    @Override
    protected void init() {
    }
	@Override
	public Class<UserSecurityPo> getPoClass() {
		return UserSecurityPo.class;
	}

	@Override
	protected IDao<String, UserSecurityPo> getInternalDao() {
		return userSecurityDao();
	}

	@Override
	protected IQueryDao<String, UserSecurityPo> getInternalQueryDao() {
		return userSecurityQueryDao();
	}
	@Override
	public String getInternalCacheName() {
		// Same cache name as ResourcesFavoritesRepositoryImpl, so both work against one named
		// cache.
		return "ibps.res";
	}
	
	/**
	 * 根据Id设置为默认用户
	 * @param id
	 */
	public void setDefault(String id){
		// 取消原有默认用户
		userSecurityRepository().setForUpdate();
		// May return an empty result when no default exists yet, and then the unset step is
		// skipped.
		UserSecurityPo po = userSecurityRepository().getDefaultUserSecurity();
		userSecurityRepository().removeForUpdate();
		// If the current default already has the requested id, it is not unset here and is simply
		// set to "Y" again below. Otherwise the old default is written with "N" first, so two
		// records are not both left marked "Y".
		if (BeanUtils.isNotEmpty(po) && !po.getId().equals(id)){
			po.setIsDefault("N");
			update(po);
		}

		// 设置默认用户
		userSecurityRepository().setForUpdate();
		// The id must name an existing record, because the result is used without an empty check.
		UserSecurityPo data = userSecurityRepository().get(id);
		userSecurityRepository().removeForUpdate();
		data.setIsDefault("Y");
		update(data);
	}

	/**
	 * 根据Id启用或禁用用户
	 * @param id
	 * @param use
	 */
	public void setUse(String id,String use){
		userSecurityRepository().setForUpdate();
		UserSecurityPo data = userSecurityRepository().get(id);
		userSecurityRepository().removeForUpdate();
		// Disabling clears the default mark; for example, use "N" on a record with IsDefault "Y"
		// saves "N" for both flags. Enabling with "Y" leaves IsDefault as it is.
		if("N".equals(use)&& "Y".equals(data.getIsDefault())){
            //如果禁用默认用户，需要先将是否默认用户改为否
            data.setIsDefault("N");
        }

		// The given value is stored as it arrives; only "N" triggers the default check above.
		data.setIsUseComp(use);
		// 更新
		update(data);
	}
}
