/*
 * Keeps the stored rights rows of one user in step with a submitted list, in the same way as the
 * role rights service in this document. saveUserRights and updateUserRights have the same body:
 * stamp the user id on each item, insert the items whose id finds no stored row, update the whole
 * list, then remove the user's stored rows left out of it. When the list is empty, both remove
 * every row of the user instead. createUserRights only inserts, and deleteByUserId removes every
 * row found for the user.
 */
package com.lc.ibps.org.domain;

import com.lc.ibps.api.form.sql.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.persistence.dao.PartyUserRightsDao;
import com.lc.ibps.org.persistence.dao.PartyUserRightsQueryDao;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;
import com.lc.ibps.org.repository.PartyUserRightsRepository;

import java.util.ArrayList;
import java.util.List;

import jodd.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * <pre>
 * 描述：用户权限关系 业务实现类
 * </pre>
 */
@Service
@Transactional
public class PartyUserRights extends AbstractDomain<String, PartyUserRightsPo> {

	private static final long serialVersionUID = -6533888161655977725L;
	private PartyUserRightsDao partyUserRightsDao;
	private PartyUserRightsQueryDao partyUserRightsQueryDao;
	private PartyUserRightsRepository partyUserRightsRepository;

	public PartyUserRights() {
	}

	@Autowired
	public void setPartyUserRightsDao(PartyUserRightsDao partyUserRightsDao) {
		this.partyUserRightsDao = partyUserRightsDao;
	}

	@Autowired
	public void setPartyUserRightsQueryDao(PartyUserRightsQueryDao partyUserRightsQueryDao) {
		this.partyUserRightsQueryDao = partyUserRightsQueryDao;
	}
	
	@Autowired
	public void setPartyUserRightsRepository(PartyUserRightsRepository partyUserRightsRepository) {
		this.partyUserRightsRepository = partyUserRightsRepository;
	}

	@Override
	protected void init() {
	}

	@Override
	public Class<PartyUserRightsPo> getPoClass() {
		return PartyUserRightsPo.class;
	}

	@Override
	protected IQueryDao<String, PartyUserRightsPo> getInternalQueryDao() {
		return partyUserRightsQueryDao;
	}

	@Override
	protected IDao<String, PartyUserRightsPo> getInternalDao() {
		return partyUserRightsDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * 删除指定用户ID对应的数据
	 * @param userId
	 */
	public void deleteByUserId(String userId) {
		// Reads the user's rows first, so an empty result returns before any delete is issued.
		List<PartyUserRightsPo> userRightsList=partyUserRightsRepository.findByUserId(userId);
		if(BeanUtils.isEmpty(userRightsList)){
			return;
		}
		List<String> ids = new ArrayList<String>(userRightsList.size());
		for(PartyUserRightsPo po : userRightsList){
			ids.add(po.getId());
		}
		// Passes the ids collected above, together with the user id, to the delete named
		// removeByUserId.
		delete("removeByUserId", ids, b().a("userId", userId).p());
	}

	/**
	 * 保存用户权限关系
	 * 
	 * @param userRightsPoList
	 * @param userId
	 */
	public void saveUserRights(List<PartyUserRightsPo> userRightsPoList, String userId) {
		if(BeanUtils.isEmpty(userRightsPoList)){
			// An empty or null list means the user keeps no rights.
			deleteByUserId(userId);
		}else{
			List<PartyUserRightsPo> addLsit=new ArrayList<PartyUserRightsPo>();
			List<String> userRightsIds=new ArrayList<String>();
			for(PartyUserRightsPo partyUserRightsPo:userRightsPoList){
				partyUserRightsPo.setUserId(userId);
				// A stored row found by this id marks the item as existing, and the item joins
				// only the update, not the insert.
				PartyUserRightsPo po=partyUserRightsRepository.get(partyUserRightsPo.getId());
				if(BeanUtils.isNotEmpty(po)){
					userRightsIds.add(po.getId());
				}else{
					// A caller-supplied id is kept; only a blank id is replaced by a generated
					// one.
					if(StringUtil.isBlank(partyUserRightsPo.getId())){
						partyUserRightsPo.setId(getIdGenerator().getId());
					}
					addLsit.add(partyUserRightsPo);
					userRightsIds.add(partyUserRightsPo.getId());
				}
			}
			if(BeanUtils.isNotEmpty(addLsit)){
				createBatch(addLsit);
			}
			// Updates every submitted item, including the rows that createBatch has just inserted.
			if (BeanUtils.isNotEmpty(userRightsPoList)) { 
				updateBatch(userRightsPoList); 
			}
			// Example: the user holds X and Y and the list holds Y and a new item Z. Z is
			// inserted, Y and Z are updated, and X is removed.
			deleteByUserIdNotIds(userId,userRightsIds);
		}
	}
	/**
	 * 创建用户的权限关系
	 * 
	 * @param userRightsPoList
	 * @param userId
	 */
	public void createUserRights(List<PartyUserRightsPo> userRightsPoList, String userId) {
		// An empty list leaves stored rows untouched, unlike saveUserRights and updateUserRights.
		if(BeanUtils.isEmpty(userRightsPoList)) {
			return ;
		}
		
		for(PartyUserRightsPo partyUserRightsPo:userRightsPoList){
			partyUserRightsPo.setUserId(userId);
			if(StringUtil.isBlank(partyUserRightsPo.getId())){
				partyUserRightsPo.setId(getIdGenerator().getId());
			}
		}
		// Inserts every item without checking for stored rows and without removing the user's
		// other rows.
		this.createBatch(userRightsPoList);
	}
	
	/**
	 * 更新用户的权限关系
	 * 
	 * @param userRightsPoList
	 * @param userId
	 */
	public void updateUserRights(List<PartyUserRightsPo> userRightsPoList, String userId) {
		// Follows the same steps as saveUserRights.
		if(BeanUtils.isEmpty(userRightsPoList)){
			deleteByUserId(userId);
		}else{
			List<PartyUserRightsPo> addLsit=new ArrayList<PartyUserRightsPo>();
			List<String> userRightsIds=new ArrayList<String>();
			for(PartyUserRightsPo partyUserRightsPo:userRightsPoList){
				partyUserRightsPo.setUserId(userId);
				PartyUserRightsPo po=partyUserRightsRepository.get(partyUserRightsPo.getId());
				if(BeanUtils.isNotEmpty(po)){
					userRightsIds.add(po.getId());
				}else{
					if(StringUtil.isBlank(partyUserRightsPo.getId())){
						partyUserRightsPo.setId(getIdGenerator().getId());
					}
					addLsit.add(partyUserRightsPo);
					userRightsIds.add(partyUserRightsPo.getId());
				}
			}
			if(BeanUtils.isNotEmpty(addLsit)){
				createBatch(addLsit);
			}
			if (BeanUtils.isNotEmpty(userRightsPoList)) { 
				updateBatch(userRightsPoList); 
			}
			deleteByUserIdNotIds(userId,userRightsIds);
		}
	}


	/**
	 * 删除指定人员对应的权限数据，主键不在keepIds集合中
	 * @param userId
	 * @param keepIds 需要保留的主键id
	 */
	private void deleteByUserIdNotIds(String userId, List<String> keepIds) {
		List<PartyUserRightsPo> list = partyUserRightsRepository.findByUserId(userId);
		List<String> ids = new ArrayList<String>();
		for(PartyUserRightsPo po : list){
			// Rows whose ids are in keepIds stay; the rest of the user's rows are collected for
			// removal.
			if(!keepIds.contains(po.getId())){
				ids.add(po.getId());
			}
		}
		// Skips the remove call when every stored row was kept.
		if(BeanUtils.isEmpty(ids)){
			return;
		}
		removeByIdList(ids);
	}
	
}
