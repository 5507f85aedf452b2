/*
 * Category domain service that plugs TypeDao and TypeQueryDao into the framework domain base and
 * uses ibps.category as its cache region. delCascadeById loads one category, runs the findByPath
 * query with that category's id and path, and deletes every returned row through the inherited
 * delete method.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.dao.TypeDao;
import com.lc.ibps.common.cat.persistence.dao.TypeQueryDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：分类 领域对象，缓存区域 ibps.category
 * </pre>
 */
@Service
public class Type extends AbstractDomain<String, TypePo> {

	private static final long serialVersionUID = 3163873140981542093L;

	private TypeDao typeDao;
	private TypeQueryDao typeQueryDao;

	@Autowired
	public void setTypeDao(TypeDao typeDao) {
		this.typeDao = typeDao;
	}

	@Autowired
	public void setTypeQueryDao(TypeQueryDao typeQueryDao) {
		this.typeQueryDao = typeQueryDao;
	}

	@Override
	public Class<TypePo> getPoClass() {
		return TypePo.class;
	}

	@Override
	protected IDao<String, TypePo> getInternalDao() {
		return typeDao;
	}

	@Override
	protected IQueryDao<String, TypePo> getInternalQueryDao() {
		return typeQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// The base domain class keys its cached category entries under this region name.
		return "ibps.category";
	}

	/**
	 * 删除类型及其各级下级类型（路径以其路径开头）
	 */
	public void delCascadeById(String id) {
		TypePo type = typeQueryDao.get(id);
		// An unknown id returns without deleting anything or raising an error.
		if (BeanUtils.isEmpty(type)) {
			return;
		}
		// The category itself is removed here only if findByPath returns it.
		for (TypePo po : typeQueryDao.findByKey("findByPath", b().a("id", id).a("path", type.getPath()).p())) {
			// Each row is deleted one at a time through the inherited delete method, not in a
			// single batch call.
			delete(po.getId());
		}
	}
}
