/*
 * Reads and checks organisation records: alias lookups, tree queries by parent or level, lookups
 * by role or user, and a check run before deletion. Paged queries build a DefaultQueryFilter and
 * hand queryByKey a row statement key and an id statement key. List finders do the same through
 * findByKey with a b().a().p() parameter map. canDelete consults the entity, employee, position
 * and relation repositories and throws OrgException at the first blocker it meets.
 * getByRoleIdAndOrgId and getdataByParenId call each other to climb the organisation tree until a
 * role match is found or an entity lookup comes back empty.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.dao.PartyOrgQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 组织事务组织 基础仓库
 *
 */
@Repository
public class PartyOrgRepositoryImpl extends
		AbstractRepository<String, PartyOrgPo, PartyOrg> implements
		PartyOrgRepository {

	private PartyOrgQueryDao partyOrgQueryDao;
    private PartyEntityRepositoryImpl partyEntityRepository;
    private PartyRelRepositoryImpl partyRelRepository;
    private PartyEmployeeRepository partyEmployeeRepository;
    private PartyPositionRepository partyPositionRepository;


	@Autowired
	public void setPartyOrgQueryDao(PartyOrgQueryDao partyOrgQueryDao) {
		this.partyOrgQueryDao = partyOrgQueryDao;
	}
    @Autowired
    public void setPartyEntityRepository(
            PartyEntityRepositoryImpl partyEntityRepository) {
        this.partyEntityRepository = partyEntityRepository;
    }
    @Autowired
    public void setPartyRelRepository(PartyRelRepositoryImpl partyRelRepository) {
        this.partyRelRepository = partyRelRepository;
    }
   
	/**
	 * Lazy, so Spring injects a proxy that is resolved on first use; in this class only canDelete
	 * reads the employee repository.
	 */
	@Autowired
    @Lazy
    public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
        this.partyEmployeeRepository = partyEmployeeRepository;
    }
	@Autowired
	public void setPartyPositionRepository(
			PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}
	public Class<PartyOrgPo> getPoClass() {
		return PartyOrgPo.class;
	}

	@Override
	protected IQueryDao<String, PartyOrgPo> getQueryDao() {
		return partyOrgQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.party";
	}
    @Override
	public List<PartyOrgPo> queryWithLevel(QueryFilter queryFilter) {
		return queryByKey("queryWithLevel", "queryIdsWithLevel", queryFilter);
	}

    @Override
    public boolean isExistAlias(String orgId, String alias) {
        return partyOrgQueryDao.isExistAlias(orgId, alias);
    }

    @Override
    public boolean isExistAlias(String alias) {
        return partyOrgQueryDao.isExistAlias(null, alias);
    }

    @Override
    public PartyOrgPo getByAlias(String alias) {
    	// getIdByAlias receives the bare alias as its parameter, not a map.
    	PartyOrgPo po=partyOrgQueryDao.getByKey("getIdByAlias", alias);
        return transferPo(po);
    }

    @Override
    public List<PartyOrgPo> findAll() {
        return partyOrgQueryDao.findAll();
    }
    
    /**
     * The Page set on the filter limits the rows returned, and parentId is the only parameter.
     */
    @Override
    public List<PartyOrgPo> queryByParentId(String parentId, Page page) {
        DefaultQueryFilter queryFilter = new DefaultQueryFilter();
        queryFilter.setPage(page);
        queryFilter.addParamsFilter("parentId", parentId);
        return queryByKey("queryByParentId", "queryIdsByParentId", queryFilter);
    }

	@Override
	public List<PartyOrgPo> findByParentId(String parentId) {
		return findByKey("findByParentId", "findIdsByParentId", b().a("parentId",parentId).p());
	}

    @Override
    public List<PartyOrgPo> findByRoleId(String roleId) {
    	// The role id is wrapped in % wildcards for a pattern match, so roleId r7 is sent as %r7%.
    	return findByKey("findByRoleId", "findIdsByRoleId", b().a("roleId", StringUtil.build("%",roleId,"%")).p());
    }

	@Override
	public List<PartyOrgPo> findByUserId(String userId) {
		return findByKey("findByUserId", "findIdsByUserId", b().a("userId", userId).p());
	}
	@Override
	public List<PartyOrgPo> findByUserAccount(String account) {
		return findByKey("findByUserAccount", "findIdsByUserAccount", b().a("account", account).p());
	}
    /**
     * Checks the given ids one by one and deletes nothing itself. Ids with no organisation row are
     * skipped. The first organisation that still has ORG-type child entities, employees, positions
     * or party relations aborts the whole call with a localized OrgException that carries its
     * name. An empty array passes without any lookup.
     */
    @Override
    public void canDelete(String[] aryIds) {
        for (String orgId : aryIds) {
            PartyOrgPo po = get(orgId);
            if (BeanUtils.isEmpty(po)) {
                continue;
            }
            // Only children of party type ORG count here; members and positions are checked
            // separately below.
            List<PartyEntityPo> entityPo = partyEntityRepository.findByParentIdPartyType(orgId, PartyType.ORG.getValue());
            if (BeanUtils.isNotEmpty(entityPo)) {
                throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyOrgRepositoryImpl.canDelete.existChildNode",po.getName()));
            }
            // 当前机构是否存在成员关系
            List<PartyEmployeePo> employees = partyEmployeeRepository.findByOrgId(orgId);
            if (BeanUtils.isNotEmpty(employees)) {
                throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyOrgRepositoryImpl.canDelete.existPersonRelation", po.getName()));
            }
            // 当前机构是否存在岗位
            List<PartyPositionPo> positions = partyPositionRepository.findByOrgId(orgId);
            if(BeanUtils.isNotEmpty(positions)){
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyOrgRepositoryImpl.canDelete.existPositionRelation", po.getName()));
			}
            // 当前机构是否存在其他参与方关系
            List<PartyRelPo> rels = partyRelRepository.findByMainPidOrSubPid(orgId, orgId);
            // The organisation id was given as both the main and the sub party id, so a relation
            // on either side blocks deletion.
            if (BeanUtils.isNotEmpty(rels)) {
                throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyOrgRepositoryImpl.canDelete.existOtherPartyRelation", po.getName()));
            }
        }
    }
	@Override
	public List<PartyOrgPo> findByLevelIds(List<String> levelIdArray) {
		return findByKey("findByLevelIds", "findIdsByLevelIds", b().a("levelIds", levelIdArray).p());
	}


	/**
	 * Looks for the role on this organisation first; on a miss it moves up one level through
	 * getdataByParenId, which calls back here. Example: C sits under B, B under A, and only A
	 * carries the role; C misses, B misses, A matches, and A's record is returned.
	 */
	@Override
	public PartyOrgPo getByRoleIdAndOrgId(String roleId, String orgId) {
		PartyOrgPo p=partyOrgQueryDao.getByKey("getIdsByRoleIdAndOrgId", b().a("roleId", StringUtil.build("%",roleId,"%")).a("orgId", orgId).p());
		if(BeanUtils.isEmpty(p)){
			 p=getdataByParenId(roleId,orgId);
		}
		return transferPo(p);
	}
	/**
	 * A missing entity row returns null, which ends the climb; otherwise the search repeats with
	 * the entity's parentId.
	 */
	private PartyOrgPo getdataByParenId(String roleId,String orgId){
		PartyEntityPo partyEntityPo=partyEntityRepository.get(orgId);
		if(BeanUtils.isNotEmpty(partyEntityPo)){
			String parenId=partyEntityPo.getParentId();
			return getByRoleIdAndOrgId(roleId,parenId);
		} else {
			return null;
		}
	}
}
