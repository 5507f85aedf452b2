/*
 * Read repository for types, backed by TypeQueryDao, with caching in the ibps.category region.
 * Named statements list a category's types, fetch one type by category and type key, or list the
 * children of a parent within a category. getRootByCategoryKey reads no type row. It builds a
 * virtual root from the category found through CategoryRepository, so the tree's top node exists
 * only in memory.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.helper.TypeBuilder;
import com.lc.ibps.common.cat.persistence.dao.TypeQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 资源库实现类，缓存区域 ibps.category
 * </pre>
 */
@Repository
public class TypeRepositoryImpl extends AbstractRepository<String, TypePo, Type> implements TypeRepository {

	private TypeQueryDao typeQueryDao;
	private CategoryRepository categoryRepository;

	@Autowired
	public void setTypeQueryDao(TypeQueryDao typeQueryDao) {
		this.typeQueryDao = typeQueryDao;
	}

	@Autowired
	public void setCategoryRepository(CategoryRepository categoryRepository) {
		this.categoryRepository = categoryRepository;
	}

	@Override
	protected IQueryDao<String, TypePo> getQueryDao() {
		return typeQueryDao;
	}

	@Override
	public Class<TypePo> getPoClass() {
		return TypePo.class;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public TypePo getRootByCategoryKey(String categoryKey) {
		CategoryPo category = categoryRepository.getByCateKey(categoryKey);
		// Returns null when the key names no category. Otherwise TypeBuilder.buildRoot derives the
		// root from the category; by the TypePo convention, the root's path is the category ID
		// plus a dot.
		return BeanUtils.isEmpty(category) ? null : TypeBuilder.buildRoot(category);
	}

	@Override
	public List<TypePo> findByCategoryKey(String categoryKey) {
		return typeQueryDao.findByKey("findByCategoryKey", categoryKey);
	}

	@Override
	public TypePo getByCategoryKeyAndTypeKey(String categoryKey, String typeKey) {
		return typeQueryDao.getByKey("getByCategoryKeyAndTypeKey", b().a("categoryKey", categoryKey).a("typeKey", typeKey).p());
	}

	@Override
	public List<TypePo> findByCategoryKeyPid(String categoryKey, String pid) {
		// Types directly under a category have the category ID as parentId, so passing that ID as
		// pid lists the first level.
		return typeQueryDao.findByKey("findByCategoryKeyPid", b().a("categoryKey", categoryKey).a("parentId", pid).p());
	}
}
