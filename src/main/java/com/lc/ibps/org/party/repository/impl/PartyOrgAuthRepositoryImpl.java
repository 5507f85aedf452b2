/*
 * Stores and reads the links between organisations and the users that administer them, through the
 * named queries of PartyOrgAuthQueryDao. Each list finder hands the inherited findByKey a row
 * statement key, an id-only statement key and a parameter map built with b().a().p(). getInternal
 * fills a link's display names from the employee and organisation repositories. Both of those
 * repositories are injected lazily.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.dao.PartyOrgAuthQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 机构管理员关联 基础仓库
 *
 */
@Repository
public class PartyOrgAuthRepositoryImpl extends
		AbstractRepository<String, PartyOrgAuthPo, PartyOrgAuth> implements
		PartyOrgAuthRepository {

	private PartyOrgAuthQueryDao partyOrgAuthQueryDao;
    private PartyOrgRepository partyOrgRepository;
    private PartyEmployeeRepository partyEmployeeRepository;
	

	@Autowired
	public void setPartyOrgAuthQueryDao(
			PartyOrgAuthQueryDao partyOrgAuthQueryDao) {
		this.partyOrgAuthQueryDao = partyOrgAuthQueryDao;
	}
    @Autowired
    @Lazy
    public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
        this.partyOrgRepository = partyOrgRepository;
    }
    @Autowired
    @Lazy
    public void setPartyEmployeeRepository(
            PartyEmployeeRepository partyEmployeeRepository) {
        this.partyEmployeeRepository = partyEmployeeRepository;
    }
    public Class<PartyOrgAuthPo> getPoClass() {
		return PartyOrgAuthPo.class;
	}

	@Override
	protected IQueryDao<String, PartyOrgAuthPo> getQueryDao() {
		return partyOrgAuthQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.party";
	}

    /**
     * Falls back to the raw id when a lookup finds nothing, so a link still shows a name after its
     * manager or organisation is gone. For example, manager id u1 with no employee row gives
     * managerName u1, and the organisation name is handled the same way.
     */
    @Override
    public void getInternal(PartyOrgAuthPo p) {
        PartyEmployeePo employeePo = partyEmployeeRepository.get(p.getManagerID());
        if (BeanUtils.isEmpty(employeePo)) {
            p.setManagerName(p.getManagerID());
        } else {
            p.setManagerName(employeePo.getName());
        }
        PartyOrgPo orgPo = partyOrgRepository.get(p.getOrgID());
        if (BeanUtils.isEmpty(orgPo)) {
            p.setOrgName(p.getOrgID());
        } else {
            p.setOrgName(orgPo.getName());
        }
    }

    @Override
    public boolean isGrade(String userId) {
        return partyOrgAuthQueryDao.isGrade(userId);
    }
    
	@Override
	public void isExist(String id, String userId,String orgId){
		partyOrgAuthQueryDao.isExist(id,userId,orgId);
	}
	
	@Override
	public List<PartyOrgAuthPo> findByUserId(String userId) {
		// Both keys of the pair receive the same map, which holds only userId.
		return findByKey("findByUserId", "findIdsByUserId", b().a("userId", userId).p());
	}
    @Override
    public PartyOrgAuthPo getByUserIdAndOrgId(String userId, String orgId) {
    	// Looks the row up by the getIdByUserIdAndOrgId key and passes the result through the
    	// inherited transferPo. Every single-row getByKey lookup in these repositories does the
    	// same.
    	PartyOrgAuthPo partyOrgAuthPo=partyOrgAuthQueryDao.getByKey("getIdByUserIdAndOrgId", b().a("userId", userId).a("orgId", orgId).p());
        return transferPo(partyOrgAuthPo);
    }

    @Override
    public List<PartyOrgAuthPo> findByOrgId(String orgId) {
    	return findByKey("findByOrgId", "findIdsByOrgId", b().a("orgId", orgId).p());
    }
}
