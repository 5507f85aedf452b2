/*
 * Read repository for system categories, backed by CategoryQueryDao, with caching in the
 * ibps.category region, the same region the type and dictionary repositories name. Lookups use
 * named statements: one by category key, one listing categories that have a given sn.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.persistence.dao.CategoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.repository.CategoryRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：系统分类 资源库实现类，缓存区域 ibps.category
 * </pre>
 */
@Repository
public class CategoryRepositoryImpl extends AbstractRepository<String, CategoryPo, Category> implements CategoryRepository {

	private CategoryQueryDao categoryQueryDao;

	@Autowired
	public void setCategoryQueryDao(CategoryQueryDao categoryQueryDao) {
		this.categoryQueryDao = categoryQueryDao;
	}

	@Override
	protected IQueryDao<String, CategoryPo> getQueryDao() {
		return categoryQueryDao;
	}

	@Override
	public Class<CategoryPo> getPoClass() {
		return CategoryPo.class;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public CategoryPo getByCateKey(String categoryKey) {
		return categoryQueryDao.getByKey("getByCateKey", categoryKey);
	}

	@Override
	public Boolean isSnExist(String id, Integer sn) {
		// Any row returned by findBySn means the sn is taken. The id parameter lets the statement
		// leave out the category being edited, so keeping an unchanged sn on update does not count
		// as a clash.
		return !categoryQueryDao.findByKey("findBySn", b().a("id", id).a("sn", sn).p()).isEmpty();
	}
}
