/*
 * Domain object for grants on entity instances. save replaces all grants of one entity with the
 * items of a JSON array. removeRights deletes, one by one through the inherited delete, the grants
 * a repository query finds for a filter.
 */
package com.lc.ibps.common.rights.domain;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.rights.persistence.dao.RightsDefDao;
import com.lc.ibps.common.rights.persistence.dao.RightsDefQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.repository.RightsDefRepository;
import com.lc.ibps.common.rights.vo.RightsVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：权限定义 领域对象：实体实例上的授权
 * </pre>
 */
@Service
public class RightsDef extends AbstractDomain<String, RightsDefPo> {
	private static final long serialVersionUID = 1L;

	private RightsDefDao rightsDefDao;
	private RightsDefQueryDao rightsDefQueryDao;
	/**
	 * Used only to find the grants that removeRights deletes.
	 */
	private RightsDefRepository rightsDefRepository;

	@Autowired
	public void setRightsDefDao(RightsDefDao rightsDefDao) {
		this.rightsDefDao = rightsDefDao;
	}

	@Autowired
	public void setRightsDefQueryDao(RightsDefQueryDao rightsDefQueryDao) {
		this.rightsDefQueryDao = rightsDefQueryDao;
	}

	@Autowired
	public void setRightsDefRepository(RightsDefRepository rightsDefRepository) {
		this.rightsDefRepository = rightsDefRepository;
	}

	@Override
	public Class<RightsDefPo> getPoClass() {
		return RightsDefPo.class;
	}

	@Override
	protected IDao<String, RightsDefPo> getInternalDao() {
		return rightsDefDao;
	}

	@Override
	protected IQueryDao<String, RightsDefPo> getInternalQueryDao() {
		return rightsDefQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}

	/**
	 * 以 rights（JSON 数组，每项 rightsType、rightsId、rightsName）替换实体的全部授权
	 */
	public void save(String entityType, String entityId, String rights) {
		// Deleting first makes save a full replace: a blank rights string leaves the entity with
		// no grants.
		rightsDefDao.delByTypeId(entityType, entityId);
		if (StringUtil.isBlank(rights)) {
			return;
		}
		// Each array item becomes one RightsDefPo; for example, two items create two rows for this
		// entity.
		for (RightsDefPo po : JacksonUtil.getDTOList(rights, RightsDefPo.class)) {
			// Clearing the id keeps create from reusing an id carried in the JSON; entity type and
			// id are overwritten so that no item can point at another entity.
			po.setId(null);
			po.setEntityType(entityType);
			po.setEntityId(entityId);
			create(po);
		}
	}

	/**
	 * 删除实体上符合 vo（权限类型、权限对象可空）的授权
	 */
	public void removeRights(RightsVo vo) {
		// Arguments go in the order entity id, entity type, rights id, rights type; each match is
		// deleted by its id, and no match deletes nothing.
		for (RightsDefPo po : rightsDefRepository.getByParams(vo.getEntityId(), vo.getEntityType(), vo.getRightsId(), vo.getRightsType())) {
			delete(po.getId());
		}
	}
}
