/*
 * Keeps the stored rights rows of one role in step with a submitted list, as a transactional
 * Spring domain service built on AbstractDomain. saveRoleRights stamps the role id on each item,
 * inserts the items whose id finds no stored row, updates the whole list, then removes the role's
 * stored rows whose ids were not submitted. An empty list instead removes every row of the role
 * through deleteByRoleId. Reads go through the repository, and writes go through the inherited
 * create, update and remove methods, backed by the DAOs given by setter injection.
 */
package com.lc.ibps.org.domain;

import com.lc.ibps.api.form.sql.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.persistence.dao.PartyRoleRightsDao;
import com.lc.ibps.org.persistence.dao.PartyRoleRightsQueryDao;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;
import com.lc.ibps.org.repository.PartyRoleRightsRepository;

import java.util.ArrayList;
import java.util.List;

import jodd.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * <pre>
 * 描述：权限关系
 * </pre>
 */
@Service
@Transactional
public class PartyRoleRights extends AbstractDomain<String, PartyRoleRightsPo>{

	private static final long serialVersionUID = 2006907289483260051L;
	private PartyRoleRightsDao partyRoleRightsDao;
	private PartyRoleRightsQueryDao partyRoleRightsQueryDao;
	private PartyRoleRightsRepository partyRoleRightsRepository;

	public PartyRoleRights() {}

	@Autowired
	public void setPartyRoleRightsDao(PartyRoleRightsDao partyRoleRightsDao) {
		this.partyRoleRightsDao = partyRoleRightsDao;
	}

	@Autowired
	public void setPartyRoleRightsQueryDao(PartyRoleRightsQueryDao partyRoleRightsQueryDao) {
		this.partyRoleRightsQueryDao = partyRoleRightsQueryDao;
	}

	@Autowired
	public void setPartyRoleRightsRepository(PartyRoleRightsRepository partyRoleRightsRepository) {
		this.partyRoleRightsRepository = partyRoleRightsRepository;
	}

	@Override
	protected void init() {
		
	}

	@Override
	public Class<PartyRoleRightsPo> getPoClass() {
		return PartyRoleRightsPo.class;
	}

	@Override
	protected IQueryDao<String, PartyRoleRightsPo> getInternalQueryDao() {
		return partyRoleRightsQueryDao;
	}

	@Override
	protected IDao<String, PartyRoleRightsPo> getInternalDao() {
		return partyRoleRightsDao;
	}

	/**
	 * Returns the same cache name as the signature and user rights services in this document.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * 保存角色的标准权限信息
	 * 
	 * @param roleRightsList 权限信息
	 * @param roleId 角色Id
	 */
	public void saveRoleRights(List<PartyRoleRightsPo> roleRightsList, String roleId) {
		// An empty or null list means the role keeps no rights, so all of its stored rows are
		// removed.
		if(BeanUtils.isEmpty(roleRightsList)){
			deleteByRoleId(roleId);
		}else{
			List<PartyRoleRightsPo> addLsit=new ArrayList<PartyRoleRightsPo>();
			List<String> roleRightsIds=new ArrayList<String>();
			for(PartyRoleRightsPo partyRoleRightsPo:roleRightsList){
				partyRoleRightsPo.setRoleId(roleId);
				// An item counts as existing only when its id finds a stored row; the stored row's
				// id is then kept.
				PartyRoleRightsPo po=partyRoleRightsRepository.get(partyRoleRightsPo.getId());
				if(BeanUtils.isNotEmpty(po)){
					roleRightsIds.add(po.getId());
				}else{
					// New items keep an id the caller supplied and get a generated one only when
					// it is blank, so the keep list always holds every new row's id.
					if(StringUtil.isBlank(partyRoleRightsPo.getId())){
						partyRoleRightsPo.setId(getIdGenerator().getId());
					}
					addLsit.add(partyRoleRightsPo);
					roleRightsIds.add(partyRoleRightsPo.getId());
				}
			}
			if(BeanUtils.isNotEmpty(addLsit)){
				createBatch(addLsit);
			}
			// Runs after createBatch, so the update covers existing rows and the rows just
			// inserted.
			if (BeanUtils.isNotEmpty(roleRightsList)) { 
				updateBatch(roleRightsList); 
			}
			// Example: the role holds A and B and the list holds A and one item with a blank id,
			// which becomes C. C is inserted, A and C are updated, and B is removed here.
			deleteByRoleIdNotIds(roleId,roleRightsIds);
		}
	}
	
	/**
	 * 移除指定角色ID对应的数据
	 * 
	 * @param roleId 角色ID
	 */
	public void deleteByRoleId(String roleId) {
		// The rows are read first so that nothing is deleted when the role has none.
		List<PartyRoleRightsPo> roleRightsList=partyRoleRightsRepository.findByRoleId(roleId);
		if(BeanUtils.isEmpty(roleRightsList)){
			return;
		}
		List<String> ids = new ArrayList<String>(roleRightsList.size());
		for(PartyRoleRightsPo po : roleRightsList){
			ids.add(po.getId());
		}
		delete("removeByRoleId", ids, b().a("roleId", roleId).p());
	}

	/**
	 * 删除指定角色对应的权限数据，主键不在keepIds集合中
	 * @param roleId
	 * @param keepIds 需要保留的主键id
	 */
	private void deleteByRoleIdNotIds(String roleId, List<String> keepIds) {
		List<PartyRoleRightsPo> list = partyRoleRightsRepository.findByRoleId(roleId);
		List<String> ids = new ArrayList<String>();
		for(PartyRoleRightsPo po : list){
			// Rows whose id appears in keepIds survive; every other row of the role is collected
			// for removal.
			if(!keepIds.contains(po.getId())){
				ids.add(po.getId());
			}
		}
		if(BeanUtils.isEmpty(ids)){
			return;
		}
		removeByIdList(ids);
	}
	
}
