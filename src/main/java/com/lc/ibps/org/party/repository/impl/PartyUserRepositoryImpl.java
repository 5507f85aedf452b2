/*
 * Looks up user records and builds the filtered user lists behind user-selection dialogs, scoped
 * by organization, position, role or group. Single loads go through the base repository, and
 * getInternal then copies the display name and wcAccount from the matching employee record. Each
 * list method adds conditions to the caller's QueryFilter and then calls queryByKey with two
 * statement keys, one for the rows and one for their ids. Id arguments are often comma-separated
 * lists, and "0" or an empty value usually means no specific scope. Most query4* methods pass
 * their result through PartyUtil.removePwd before returning it.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.dao.PartyUserQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.utils.PartyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre> 
 * 描述：用户 数据库层实现类
 * </pre>
 */
@Repository
public class PartyUserRepositoryImpl extends AbstractRepository<String, PartyUserPo, PartyUser> implements PartyUserRepository {

	private PartyUserQueryDao partyUserQueryDao;
	
	/**
	 * Resolves organization and position entities to their ids and tree paths, which the subtree
	 * queries turn into LIKE patterns.
	 */
	private PartyEntityRepository partyEntityRepository;
	
	private PartyEmployeeRepository partyEmployeeRepository;
	
	private DefaultPartyUserRepository defaultPartyUserRepository;
	
	private PartyUserGroupRepository partyUserGroupRepository;
	
	@Autowired
	public void setPartyUserQueryDao(PartyUserQueryDao partyUserQueryDao) {
		this.partyUserQueryDao = partyUserQueryDao;
	}
	
	
	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}
	
	@Autowired
	@Lazy
	public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
		this.partyEmployeeRepository = partyEmployeeRepository;
	}
	
	@Autowired
	public void setDefaultPartyUserRepository(DefaultPartyUserRepository defaultPartyUserRepository) {
		this.defaultPartyUserRepository = defaultPartyUserRepository;
	}
	
	@Autowired
	public void setPartyUserGroupRepository(PartyUserGroupRepository partyUserGroupRepository) {
		this.partyUserGroupRepository = partyUserGroupRepository;
	}

	
	
    /**
     * 返回具体实体类型
     * @return
     */
	@Override
	public Class<PartyUserPo> getPoClass() {
		return PartyUserPo.class;
	}

    /**
     * 返回对应的Dao
     * @return
     */
	@Override
	protected IQueryDao<String, PartyUserPo> getQueryDao() {
		return partyUserQueryDao;
	}
	
	
	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
	
	@Override
	public String getInternalType() {
		return "PartyUser";
	}

	/**
	 * Runs on a loaded user and copies display data from the employee record that has the same id.
	 * If either the user or the employee is missing, the user is left unchanged.
	 */
	@Override
	public void getInternal(PartyUserPo p) {
		if (BeanUtils.isEmpty(p)) return ;
		
		// setSkipInternal and removeSkipInternal bracket the employee get, so the two calls must
		// stay paired around it.
		partyEmployeeRepository.setSkipInternal();
		PartyEmployeePo employeePo = partyEmployeeRepository.get(p.getId());
		partyEmployeeRepository.removeSkipInternal();
		
		if (BeanUtils.isEmpty(employeePo)) return;
		
		// 人员名称
		p.setFullname(employeePo.getName());
		
		// Both fullname and name take the employee's name.
		p.setName(employeePo.getName());
		
		p.setWcAccount(employeePo.getWcAccount());
	}
	
	
	@Override
	public PartyUserPo getByAccount(String account) {
		// Two steps: the account lookup supplies only the id, and get(id) then loads the full
		// record through the base repository, so getInternal enrichment applies. An unknown
		// account returns null.
		PartyUserPo partyUserPo = partyUserQueryDao.getByKey("getIdByAccount", account);
		if (BeanUtils.isEmpty(partyUserPo)) {
			return null;
		}
		return get(partyUserPo.getId());
	}

	@Override
	public List<PartyUserPo> findDialogUserByParam(Map<String, Object> param, Page page) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		queryFilter.addParamsFilter(param);
		
		// The first key names the statement that returns rows and the second names the one that
		// returns ids; the page is carried inside the filter.
		return queryByKey("findDialogUserByParam", "findIdsByParam", queryFilter);
	}
	
	/**
	 * With includeSub and an id list, the users of exactly those groups are matched through
	 * GROUP_ID_ IN, and the list is not expanded into subtrees. A single id other than "0" matches
	 * its whole subtree by path prefix, for example path "A.B" becomes "A.B%". "0" adds no
	 * organization condition.
	 */
	public List<PartyUserPo> queryDialogUserByParam2(QueryFilter queryFilter, String orgId,boolean includeSub) {
		
		if(includeSub && BeanUtils.isNotEmpty(orgId)){
			List<String> ids=new ArrayList<String>();
			if(orgId.contains(",")){
				
				ids=Arrays.asList(orgId.split(","));
				
				queryFilter.addFilterWithRealValue("GROUP_ID_", ids, ids, QueryOP.IN);
			}else{
				if(!"0".equals(orgId)){
					PartyEntityPo orgEntity = partyEntityRepository.get(orgId);
					// Unlike the non-includeSub branch, a single unknown organization id throws
					// OrgException instead of returning an empty list.
					if (BeanUtils.isEmpty(orgEntity)) {
						throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyUserRepositoryImpl.ex.queryDialogUserByParam2"));
					}
					
					queryFilter.addParamsFilter("path", StringUtil.build(orgEntity.getPath(),"%"));
	
				}
				
			}
			return queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter);
		}else{
			
            // Without includeSub, an empty id or "0" leaves the filter without a group condition,
            // so the query covers users of every group.
            if (BeanUtils.isNotEmpty(orgId) && !"0".equals(orgId)) {
            	if(orgId.contains(",")){
            		queryFilter.addFilterWithRealValue("GROUP_ID_", orgId, orgId, QueryOP.IN);
            	}else{
            		queryFilter.addFilterWithRealValue("GROUP_ID_", orgId, orgId, QueryOP.EQUAL);
            	}
            }
			
        	
			return queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter);
		}

	}
	/**
	 * Users whose POSITIONS_ column contains the given position id are selected, and with
	 * includeSub also users of each descendant position. Deleted users are excluded in both
	 * branches. The same QueryFilter object is mutated and reused for every query in the loop.
	 */
	public List<PartyUserPo> findDialogUserByParam4Post(QueryFilter queryFilter, String posId,boolean includeSub) {

		if(includeSub && BeanUtils.isNotEmpty(posId)){
			List<PartyUserPo> result=new ArrayList<PartyUserPo>();
			//查询包含子岗位
			List<PartyEntityTreePo> poList=partyEntityRepository.getTreeByTypeAndPid(PartyType.POSITION.getValue(), posId, true);
			List<String> ids=new ArrayList<String>();
			ids.add(posId);
			queryFilter.addFilterWithRealValue("STATUS_", UserStatus.DELETED.getValue(), UserStatus.DELETED.getValue(), QueryOP.NOT_EQUAL);
			if(BeanUtils.isNotEmpty(poList)){
				for (PartyEntityTreePo po : poList) {
					if("0".equals(po.getId()))continue;
					// Each pass sets posIds to one "%id%" pattern and runs a separate query for
					// that position.
					queryFilter.addParamsFilter("posIds", Arrays.asList(StringUtil.build("%",po.getId(),"%")));
					
					List<PartyUserPo> partyUserPoList = queryByKey("queryDialogUserByParam", "queryIdsByParam", queryFilter);
					if(BeanUtils.isNotEmpty(partyUserPoList)){
						// removeAll before addAll keeps one copy of each user, as far as
						// PartyUserPo equality matches them, and the newer copy wins.
						result.removeAll(partyUserPoList);					
						result.addAll(partyUserPoList);
					}
				}
			}
			
			// This filter is added after the loop, so only the final query is limited to posId
			// itself.
			queryFilter.addFilterWithRealValue("POSITIONS_", StringUtil.build("%",posId,"%"), posId, QueryOP.LIKE);
			
			List<PartyUserPo> partyUserPoList = queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter);
			if(BeanUtils.isNotEmpty(partyUserPoList)){
				result.removeAll(partyUserPoList);
				result.addAll(partyUserPoList);
			}
			
			return result;
		}else{

            if (BeanUtils.isNotEmpty(posId)) {
            	queryFilter.addFilterWithRealValue("POSITIONS_", StringUtil.build("%",posId,"%"), posId, QueryOP.LIKE);
            }
            queryFilter.addFilterWithRealValue("STATUS_",  UserStatus.DELETED.getValue(),  UserStatus.DELETED.getValue(), QueryOP.NOT_EQUAL);
			
		
			return queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter);
		}

	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<PartyUserPo> findDialogUserByParam4Role(QueryFilter queryFilter, String roleId,boolean includeSub) {
		// The filter and includeSub are not used; all users of the role come from the default user
		// repository. The cast through a raw List converts its element type.
		return (List<PartyUserPo>) (List) defaultPartyUserRepository.findByRoleId(roleId);
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<PartyUserPo> queryDialogUserByParam4Role(QueryFilter queryFilter, String roleId) {
		List<String> roleIds=new ArrayList<String>();
        // A single id becomes a one-element list, and a comma list replaces it with the split ids,
        // e.g. "r1,r2" gives [r1, r2]. Empty or "0" sets no roleIds, and the query then runs on
        // the filter as given.
        if (BeanUtils.isNotEmpty(roleId)  && !"0".equals(roleId)) {
        	roleIds.add(roleId);
        	if(roleId.contains(",")){
        		List<String> idList=new ArrayList<String>();
        		for (String id : Arrays.asList(roleId.split(","))) {
        			idList.add(id);
        		}
        		roleIds=idList;
        	}
        	queryFilter.addParamsFilter("roleIds", roleIds);
        }
		return (List<PartyUserPo>) (List) defaultPartyUserRepository.queryByRoleIds(queryFilter);
	}
	/**
	 * Position matching uses "%id%" LIKE patterns against the users' position ids. With
	 * includeSub, a single id expands to all non-root positions in its subtree.
	 */
	@Override
	public List<PartyUserPo> queryDialogUserByParam4Post(QueryFilter queryFilter,String posId,boolean includeSub) {

		if(BeanUtils.isNotEmpty(posId) && !"0".equals(posId)){
			List<String> posIds=new ArrayList<String>();
			posIds.add(StringUtil.build("%",posId,"%"));
			
			if(includeSub){
				if(posId.contains(",")){
	        		List<String> idList=new ArrayList<String>();
	        		for (String id : Arrays.asList(posId.split(","))) {
	        			idList.add(StringUtil.build("%",id,"%"));
	        		}
	        		posIds=idList;
	        	}else{
					List<PartyEntityTreePo> poList=partyEntityRepository.getTreeByTypeAndPid(PartyType.POSITION.getValue(), posId, true);
					if(BeanUtils.isNotEmpty(poList)){
						for (PartyEntityTreePo po : poList) {
							if("0".equals(po.getId()))continue;
							posIds.add(StringUtil.build("%",po.getId(),"%"));
						}
					}
				}
			}
			// This runs after the includeSub block, so comma input always ends up as just the
			// listed ids, e.g. "p1,p2" gives ["%p1%", "%p2%"].
			if(posId.contains(",")){
        		List<String> idList=new ArrayList<String>();
        		for (String id : Arrays.asList(posId.split(","))) {
        			idList.add(StringUtil.build("%",id,"%"));
        		}
        		posIds=idList;
        	}
			queryFilter.addParamsFilter("posIds", posIds);
		}
		return queryByKey("queryDialogUserByParam", "queryIdsByParam", queryFilter);

	}
	
	public List<PartyUserPo> queryDialogUserByParam4Group(QueryFilter queryFilter) {
		return queryByKey("queryUserByParam", "queryIdsUserByParam", queryFilter);
	}

	/**
	 * Calls both base evict overloads for the same key.
	 */
	@Override
	public void evict(String pk) {
		super.evict(pk);
		super.evict(pk, true, null);
	}

	@Override
	public List<PartyUserPo> query4OrgDefault(QueryFilter queryFilter, String orgId) {
        // An empty orgId or "0" adds no GROUP_ID_ condition, so the query covers users of every
        // group.
        if (!StringUtil.isEmpty(orgId) && !"0".equals(orgId)) {
        	queryFilter.addFilterWithRealValue("GROUP_ID_", "GROUP_ID_", orgId, orgId, QueryOP.EQUAL);
        }
        List<PartyUserPo> list = queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4PositionDefault(QueryFilter queryFilter, String posId) {
	   if (!StringUtil.isEmpty(posId) && !"0".equals(posId)) {
	    	List<String> posIds=new ArrayList<String>();
			posIds.add(StringUtil.build("%",posId,"%"));
			queryFilter.addParamsFilter("posIds", posIds);
	    } else {
	    	// With no position given, the posNotBlank flag is passed instead of posIds.
	    	queryFilter.addParamsFilter("posNotBlank", 1);
	    }
        List<PartyUserPo> list = queryByKey("queryDialogUserByParam", "queryIdsByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4OrgAll(QueryFilter queryFilter, String orgId) {
        if (!StringUtil.isEmpty(orgId) && !"0".equals(orgId)) {
        	queryFilter.addFilterWithRealValue("GROUP_ID_", "GROUP_ID_", orgId, orgId, QueryOP.EQUAL);
        } else {
    		queryFilter.addFilter("GROUP_ID_", QueryOP.NOTNULL);
    		// Oracle stores an empty string as NULL, so NOTNULL already covers it there; on other
    		// databases empty strings have to be excluded separately.
    		if(!"oracle".equals(DbUtil.getCurDBtype())){
    			queryFilter.addFilterWithRealValue("GROUP_ID_", "GROUP_ID_", "", "", QueryOP.NOT_EQUAL);
    		}
        }
        List<PartyUserPo> list = queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4PositionAll(QueryFilter queryFilter, String posId) {
        if (!StringUtil.isEmpty(posId) && !"0".equals(posId)) {
	    	List<String> posIds=new ArrayList<String>();
			posIds.add(StringUtil.build("%",posId,"%"));
			queryFilter.addParamsFilter("posIds", posIds);
        } else {
    		queryFilter.addFilter("POSITIONS_", QueryOP.NOTNULL);
    		// Both conditions are applied on every database, so users with an empty POSITIONS_
    		// value are excluded.
    		queryFilter.addFilterWithRealValue("POSITIONS_", "POSITIONS_", "", "", QueryOP.NOT_EQUAL);
        }
        List<PartyUserPo> list = queryByKey("queryDialogUserByParam", "queryIdsByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4GroupDefault(QueryFilter queryFilter, String groupId) {
        if (!StringUtil.isEmpty(groupId) && !"0".equals(groupId)) {
        	queryFilter.addParamsFilter("groupId", groupId); 
        }
        List<PartyUserPo> list = queryByKey("queryUserByParam", "queryIdsUserByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4GroupAll(QueryFilter queryFilter, String groupId) {
        // With a group id, users are filtered by that group. Otherwise every user that appears in
        // any user-group link is collected.
        if (!StringUtil.isEmpty(groupId) && !"0".equals(groupId)) {
        	queryFilter.addParamsFilter("groupId", groupId);
        	List<PartyUserPo> list = queryByKey("queryUserByParam", "queryIdsUserByParam", queryFilter, false);
            return PartyUtil.removePwd(list);
        } else {
    		List<PartyUserGroupPo> userGroups = partyUserGroupRepository.findAll();
    		// The set removes duplicates for users who belong to several groups, and when there
    		// are no links an empty list is returned without running a query.
    		Set<String> ids = new HashSet<String>();
    		for (PartyUserGroupPo partyUserGroupPo : userGroups) {
    			ids.add(partyUserGroupPo.getUserId());
    		}
    		
    		if (BeanUtils.isEmpty(ids)) return new ArrayList<PartyUserPo>();
    		
    		List<String> idsList = new ArrayList<String>(ids);
        	queryFilter.addFilterWithRealValue("ID_", "ID_", idsList, idsList, QueryOP.IN);
        	
    	    List<PartyUserPo> list = queryByKey("queryUserByParam", "queryIdsUserByParam", queryFilter, false);
            return PartyUtil.removePwd(list);
        }
	}

	@Override
	public List<PartyUserPo> query4OrgCurrent(QueryFilter queryFilter, String orgId, Boolean includeSub) {
        // Unlike query4OrgDefault, no specific organization yields an empty list instead of all
        // users.
        if (StringUtil.isBlank(orgId) || "0".equals(orgId)) {
	        return new ArrayList<PartyUserPo>();
        }
        // includeSub matches the organization's subtree through a path prefix, and an unknown id
        // throws OrgException. Otherwise only direct members match through GROUP_ID_ equality.
        if(includeSub){
	    	PartyEntityPo orgEntity = partyEntityRepository.get(orgId);
			if (BeanUtils.isEmpty(orgEntity)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyUserRepositoryImpl.ex.queryDialogUserByParam2"));
			}
			queryFilter.addParamsFilter("path", StringUtil.build(orgEntity.getPath(),"%"));
		} else {
	        queryFilter.addFilterWithRealValue("GROUP_ID_", orgId, orgId, QueryOP.EQUAL);
		}
    	List<PartyUserPo> list = queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4PositionCurrent(QueryFilter queryFilter, String posId, Boolean includeSub) {
	    // Patterns are gathered into a set, so a position reached from several inputs appears only
	    // once.
	    if (BeanUtils.isEmpty(posId)) return new ArrayList<PartyUserPo>();
		Set<String> posIds = new HashSet<String>();
		if(includeSub){
			// For a comma list, unknown ids are skipped, and each known id contributes every
			// position found under its path with "%" appended.
			if(posId.contains(",")){
				String[] ids =  posId.split(",");
				for (String id : ids) {
					PartyEntityPo entity = partyEntityRepository.get(id);
					if(BeanUtils.isEmpty(entity)) continue;
					List<PartyEntityPo> poses = partyEntityRepository.findByPathPartyType(entity.getPath()+"%", PartyType.POSITION.getValue());
					for (PartyEntityPo po : poses) {
						posIds.add(StringUtil.build("%",po.getId(),"%"));
					}
				}
			}else{
				// A single unknown position returns an empty list. Otherwise the position itself
				// plus the positions returned for its path are used, skipping "0".
				PartyEntityPo entity = partyEntityRepository.get(posId);
				if(BeanUtils.isEmpty(entity)) return new ArrayList<PartyUserPo>();
				
				posIds.add(StringUtil.build("%",entity.getId(),"%"));
				List<PartyEntityPo> poList = partyEntityRepository.findByPathPartyType(entity.getPath(), PartyType.POSITION.getValue());
				if(BeanUtils.isNotEmpty(poList)){
					for (PartyEntityPo po : poList) {
						if("0".equals(po.getId()))continue;
						posIds.add(StringUtil.build("%",po.getId(),"%"));
					}
				}
			}
		}else{
			if(posId.contains(",")){
				List<String> idList=new ArrayList<String>();
				for (String id : Arrays.asList(posId.split(","))) {
					// "0" entries in the list are ignored, e.g. "0,p1" gives only "%p1%".
					if("0".equals(id))continue;
					idList.add(StringUtil.build("%",id,"%"));
				}
				posIds=new HashSet<String>(idList);
			}else{
				posIds.add(StringUtil.build("%",posId,"%"));
			}
		}
		queryFilter.addParamsFilter("posIds", posIds);
	    List<PartyUserPo> list = queryByKey("queryDialogUserByParam", "queryIdsByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4GroupCurrent(QueryFilter queryFilter, String groupId) {
        // A comma list is passed as a groupIds array and a single id as groupId; an empty value
        // returns an empty list.
        if (StringUtil.isEmpty(groupId)) {
	        return new ArrayList<PartyUserPo>();
        }
        if (groupId.contains(",")) {
        	queryFilter.addParamsFilter("groupIds", groupId.split(","));
        } else {
        	queryFilter.addParamsFilter("groupId", groupId); 
        }
        
	    List<PartyUserPo> list = queryByKey("queryUserByParam", "queryIdsUserByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4OrgAssignation(QueryFilter queryFilter, String orgId, String orgIds, Boolean includeSub) {
        // orgIds is the allowed list. When orgId is "0", all ids in orgIds are used; otherwise
        // only orgId is used. An empty orgIds returns an empty list.
        if (StringUtil.isBlank(orgIds)) {
	        return new ArrayList<PartyUserPo>();
        }
        if(includeSub){
        	Set<String> paths = new HashSet<String>();
            if ("0".equals(orgId)) {
            	String[] orgIdsArray = orgIds.split(",");
            	for (String id : orgIdsArray) {
    		    	PartyEntityPo orgEntity = partyEntityRepository.get(id);
    				// Each id in the list must exist: any unknown organization throws
    				// OrgException.
    				if (BeanUtils.isEmpty(orgEntity)) {
    					throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyUserRepositoryImpl.ex.queryDialogUserByParam2"));
    				}
    				paths.add(StringUtil.build(orgEntity.getPath(),"%"));
				}
            	queryFilter.addParamsFilter("paths", paths);
            } else {
    	    	PartyEntityPo orgEntity = partyEntityRepository.get(orgId);
    			if (BeanUtils.isEmpty(orgEntity)) {
    				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyUserRepositoryImpl.ex.queryDialogUserByParam2"));
    			}
    			paths.add(StringUtil.build(orgEntity.getPath(),"%"));
    			queryFilter.addParamsFilter("paths", paths);
            }
        } else {
            if ("0".equals(orgId)) {
            	String[] orgIdsArray = orgIds.split(",");
                // Without includeSub, list mode matches direct members only, e.g. "o1,o2" gives
                // GROUP_ID_ IN (o1, o2).
                queryFilter.addFilterWithRealValue("GROUP_ID_", Arrays.asList(orgIdsArray), Arrays.asList(orgIdsArray), QueryOP.IN);
            } else {
                queryFilter.addFilterWithRealValue("GROUP_ID_", orgId, orgId, QueryOP.EQUAL);
            }
        }
        List<PartyUserPo> list = queryByKey("queryDialogUserByParamOrg", "queryIdsByParamOrg", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4PositionAssignation(QueryFilter queryFilter, String positionId, String positionIds, Boolean includeSub) {
		// Follows the same selection rule as the organization variant: positionId "0" means use
		// the positionIds list.
		if(BeanUtils.isEmpty(positionIds)) return new ArrayList<PartyUserPo>();
		Set<String> posIds=new HashSet<String>();
		if(includeSub){
			if("0".equals(positionId)){
				String[] ids = positionIds.split(",");
				for (String id : ids) {
					PartyEntityPo entity = partyEntityRepository.get(id);
					// Unknown ids in the list are skipped instead of failing.
					if(BeanUtils.isEmpty(entity))continue;
					posIds.add(StringUtil.build("%",entity.getId(),"%"));
					List<PartyEntityPo> poList = partyEntityRepository.findByPathPartyType(entity.getPath(), PartyType.POSITION.getValue());
					if(BeanUtils.isNotEmpty(poList)){
						for (PartyEntityPo po : poList) {
							if("0".equals(po.getId()))continue;
							posIds.add(StringUtil.build("%",po.getId(),"%"));
						}
					}
				}
			}else{
				PartyEntityPo entity = partyEntityRepository.get(positionId);
				// A single unknown position returns an empty list.
				if(BeanUtils.isEmpty(entity)) return new ArrayList<PartyUserPo>();
				posIds.add(StringUtil.build("%",entity.getId(),"%"));
				List<PartyEntityPo> poList = partyEntityRepository.findByPathPartyType(entity.getPath(), PartyType.POSITION.getValue());
				if(BeanUtils.isNotEmpty(poList)){
					for (PartyEntityPo po : poList) {
						if("0".equals(po.getId()))continue;
						posIds.add(StringUtil.build("%",po.getId(),"%"));
					}
				}
			}
		}else{
			if("0".equals(positionId)){
				Set<String> idList=new HashSet<String>();
				String[] poses = positionIds.split(",");
				for (String id : poses) {
					// "0" entries are dropped, so "0,p1" gives only "%p1%".
					if(!"0".equals(id)){
						idList.add(StringUtil.build("%",id,"%"));
					}
				}
				posIds=idList;
			}else{
				posIds.add(StringUtil.build("%",positionId,"%"));
			}
		}
		queryFilter.addParamsFilter("posIds", posIds);
	    List<PartyUserPo> list = queryByKey("queryDialogUserByParam", "queryIdsByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	}

	@Override
	public List<PartyUserPo> query4GroupAssignation(QueryFilter queryFilter, String groupId, String groupIds) {
        if (StringUtil.isEmpty(groupIds)) {
	        return new ArrayList<PartyUserPo>();
        }
        // groupId "0" selects every id in groupIds; any other value limits the query to that one
        // group.
        if ("0".equals(groupId)) {
        	queryFilter.addParamsFilter("groupIds", groupIds.split(","));
        } else {
        	queryFilter.addParamsFilter("groupId", groupId); 
        }
        List<PartyUserPo> list = queryByKey("queryUserByParam", "queryIdsUserByParam", queryFilter, false);
        return PartyUtil.removePwd(list);
	
	}
	
}
