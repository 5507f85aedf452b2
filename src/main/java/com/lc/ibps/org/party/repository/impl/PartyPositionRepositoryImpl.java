/*
 * Reads and checks position records, mostly through named query pairs passed to the inherited
 * queryByKey and findByKey. The parameters come as a caller's QueryFilter, as a DefaultQueryFilter
 * built here around a Page, or as a b().a().p() map. Positions can be found by alias, parent,
 * role, organisation, level or user. The user lookup reads the comma-separated position ids held
 * on the employee record. canDelete asks the entity, employee and relation repositories whether
 * anything still depends on a position, and throws OrgException if so. getByRoleIdAndPositionId
 * climbs the parent chain through getdataByParenId until a role match is found or an entity is
 * missing.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.dao.PartyPositionQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 组织事务岗位 基础仓库
 *
 */
@Repository
public class PartyPositionRepositoryImpl extends
		AbstractRepository<String, PartyPositionPo, PartyPosition> implements
		PartyPositionRepository {

	private PartyPositionQueryDao partyPositionQueryDao;
    private PartyRelRepository partyRelRepository;
    private PartyEmployeeRepository partyEmployeeRepository;
    private PartyEntityRepository partyEntityRepository;

	@Autowired
	public void setPartyPositionQueryDao(
			PartyPositionQueryDao partyPositionQueryDao) {
		this.partyPositionQueryDao = partyPositionQueryDao;
	}
    @Autowired
    public void setPartyRelRepository(PartyRelRepository partyRelRepository) {
        this.partyRelRepository = partyRelRepository;
    }
    /**
     * Lazy injection: Spring supplies a proxy resolved on first use. Here it is read only by
     * canDelete and findByUserId.
     */
    @Autowired
    @Lazy
    public void setPartyEmployeeRepository(
            PartyEmployeeRepository partyEmployeeRepository) {
        this.partyEmployeeRepository = partyEmployeeRepository;
    }
    @Autowired
    public void setPartyEntityRepository(
            PartyEntityRepository partyEntityRepository) {
        this.partyEntityRepository = partyEntityRepository;
    }

	public Class<PartyPositionPo> getPoClass() {
		return PartyPositionPo.class;
	}

	@Override
	protected IQueryDao<String, PartyPositionPo> getQueryDao() {
		return partyPositionQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.party";
	}
    @Override
    public List<PartyPositionPo> queryWithLevelByOrgId(QueryFilter queryFilter) {
        return queryByKey("queryWithLevelByOrgId", "queryIdsWithLevelByOrgId", queryFilter);
    }
    @Override
    public List<PartyPositionPo> queryWithOrgByIds(List<String> ids, Page page) {
        DefaultQueryFilter queryFilter = new DefaultQueryFilter();
        queryFilter.setPage(page);
        queryFilter.addParamsFilter("ids", ids);
        return queryByKey("queryWithOrgByIds", "queryIdsWithOrgByIds", queryFilter);
    }

    @Override
    public List<PartyPositionPo> queryWithOrg(QueryFilter queryFilter) {
        return queryByKey("queryWithOrg", "queryIdsWithOrg", queryFilter);
    }

    /**
     * Adds subPid and the keys of the two relation types to the filter. Both PartyRelType
     * arguments are dereferenced, so neither may be null, and a null page is set on the filter as
     * given.
     */
    @Override
    public List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String subPid, PartyRelType mainPost, PartyRelType principal, Page page) {
        DefaultQueryFilter queryFilter = new DefaultQueryFilter();
        queryFilter.setPage(page);
        queryFilter.addParamsFilter("ids", ids);
        queryFilter.addParamsFilter("subPid", subPid);
        queryFilter.addParamsFilter("mainPost", mainPost.key());
        queryFilter.addParamsFilter("principal", principal.key());
        return queryByKey("queryWithOrgByIdsNew", "queryIdsWithOrgByIdsNew", queryFilter);
    }

    /**
     * Unpaged variant that forwards to the paged overload with a null Page.
     */
    @Override
	public List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String subPid, PartyRelType mainPost, PartyRelType principal) {
		return queryWithOrgByIds(ids, subPid, mainPost, principal, null);
	}
    @Override
    public List<PartyPositionPo> queryOrgIsNull(QueryFilter queryFilter) {
        return queryByKey("queryOrgIsNull", "queryIdsOrgIsNull", queryFilter);
    }

    @Override
    public boolean isExistAlias(String posId, String alias) {
        return partyPositionQueryDao.isExistAlias(posId, alias);
    }

    @Override
    public boolean isExistAlias(String alias) {
        return partyPositionQueryDao.isExistAlias(null, alias);
    }

    @Override
    public PartyPositionPo getByAlias(String alias) {
    	// getIdByAlias receives the bare alias as its parameter, not a map.
    	PartyPositionPo po=partyPositionQueryDao.getByKey("getIdByAlias", alias);
        return transferPo(po);
    }

    @Override
    public List<PartyPositionPo> findAll() {
        return partyPositionQueryDao.findAll();
    }
    @Override
    public List<PartyPositionPo> queryByParentId(String parentId, Page page) {
        DefaultQueryFilter queryFilter = new DefaultQueryFilter();
        queryFilter.setPage(page);
        queryFilter.addParamsFilter("parentId", parentId);
        return queryByKey("queryByParentId", "queryIdsByParentId", queryFilter);
    }

	/**
	 * Reuses the queryByParentId and queryIdsByParentId keys of the paged query, but with a plain
	 * parameter map and no page.
	 */
	@Override
	public List<PartyPositionPo> findByParentId(String parentId) {
		return findByKey("queryByParentId", "queryIdsByParentId", b().a("parentId",
                parentId).p());
	}
    @Override
	public List<PartyPositionPo> findByRoleId(String roleId) {
    	// The role id is wrapped in % wildcards for a pattern match, so r7 is sent as %r7%.
    	return findByKey("findByRoleId", "findIdsByRoleId", b().a("roleId", StringUtil.build("%",roleId,"%")).p());
	}

    /**
     * Checks each id in turn and deletes nothing itself. Missing positions are skipped. The first
     * position that still has POSITION-type child entities, employee members, or relations where
     * its id is given as main or sub party ends the call with a localized OrgException carrying
     * its name. An empty varargs array passes with no lookups.
     */
    @Override
	public void canDelete(String... aryIds) {
        for (String posId : aryIds) {
            PartyPositionPo po = get(posId);
            if (BeanUtils.isEmpty(po)) {
                continue;
            }
            List<PartyEntityPo> entityPo = partyEntityRepository.findByParentIdPartyType(posId, PartyType.POSITION.getValue());
			//岗位下的参与方不为空
			if(BeanUtils.isNotEmpty(entityPo)){
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyPositionRepositoryImpl.canDelete.existChildNode",po.getName()));
			}
			// 当前岗位是否存在成员关系
			List<PartyEmployeePo> employees = partyEmployeeRepository.findByPosId(posId);
			if(BeanUtils.isNotEmpty(employees)){
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyPositionRepositoryImpl.canDelete.existPersonRelation",po.getName()));
			}
			// 当前岗位是否存在其他参与方关系
			List<PartyRelPo> rels = partyRelRepository.findByMainPidOrSubPid(posId, posId);
			if(BeanUtils.isNotEmpty(rels)){
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyPositionRepositoryImpl.canDelete.existOtherPartyRelation",po.getName()));
			}
		}
	}
	/**
	 * Returns null, not an empty list, when the user has no employee record or the record's
	 * positions field is empty. Otherwise the field is split on commas, so p1,p2 becomes the ids
	 * p1 and p2, which are loaded through findByIds.
	 */
	@Override
	public List<PartyPositionPo> findByUserId(String userId) {
		PartyEmployeePo employee = partyEmployeeRepository.get(userId);
        if (BeanUtils.isEmpty(employee) || StringUtil.isEmpty(employee.getPositions())) {
            return null;
        }
        List<String> posIds = Arrays.asList(employee.getPositions().split(","));
        return findByIds(posIds);
	}
    /**
     * Uses the findIdsByUserId key narrowed by mainPost, set to the MAIN_POST relation key, and
     * reads a single row.
     */
    @Override
    public PartyPositionPo findMainPostByUserId(String userId) {
    	PartyPositionPo partyPositionPo= partyPositionQueryDao.getByKey("findIdsByUserId", b().a("userId", userId)
                .a("mainPost", PartyRelType.MAIN_POST.key()).p());
        return transferPo(partyPositionPo);
    }

    @Override
    public List<PartyPositionPo> findByOrgId(String orgId) {
    	return findByKey("findByOrgId", "findIdsByOrgId", b().a("orgId", orgId).p());
    }

	@Override
	public List<PartyPositionPo> findByOrgIds(List<String> orgIds) {
		return findByKey("findByOrgIds", "findIdsByOrgIds", b().a("orgIds", orgIds).p());
	}

	@Override
	public List<PartyPositionPo> findByLevelIds(List<String> levelIdArray) {
		return findByKey("findByLevelIds", "findIdsByLevelIds", b().a("levelIds", levelIdArray).p());
	}

	/**
	 * Tries the role on this position first; on a miss, getdataByParenId looks up the position's
	 * entity and repeats the search on its parent. Example: P2 sits under P1 and only P1 carries
	 * the role; P2 misses, P1 matches, and P1's record is returned through transferPo.
	 */
	@Override
	public PartyPositionPo getByRoleIdAndPositionId(String roleId, String positionId) {
		PartyPositionPo partyPositionPo=partyPositionQueryDao.getByKey("getIdsByRoleIdAndPositionId", b().a("roleId", StringUtil.build("%",roleId,"%"))
				.a("positionId", positionId).p());
		if(BeanUtils.isEmpty(partyPositionPo)){
			partyPositionPo=getdataByParenId(roleId,positionId);
		}
		return transferPo(partyPositionPo);
	}

	/**
	 * 查询父级的数据
	 */
	private PartyPositionPo  getdataByParenId(String roleId, String positionId) {
		// A missing entity row yields null and ends the climb; otherwise the two methods call each
		// other once per level of the tree.
		PartyEntityPo partyEntityPo=partyEntityRepository.get(positionId);
		if(BeanUtils.isNotEmpty(partyEntityPo)){
			String parenId=partyEntityPo.getParentId();
			return getByRoleIdAndPositionId(roleId,parenId);
		} else {
			return null;
		}
	}
}
