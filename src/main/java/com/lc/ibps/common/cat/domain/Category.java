/*
 * Domain service for categories, whose entries are cached under "ibps.category", the same cache
 * name Dictionary uses. Before delegating to the base save, save rejects a category key or serial
 * number that is already taken. delCascadeByIds removes categories together with all their types,
 * passing each type to the Type domain's cascade delete before deleting the category itself.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.dao.CategoryDao;
import com.lc.ibps.common.cat.persistence.dao.CategoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Category extends AbstractDomain<String, CategoryPo> {

	private static final long serialVersionUID = 8643895024912485442L;
	private CategoryDao categoryDao;
	private CategoryQueryDao categoryQueryDao;

	private CategoryRepository categoryRepository;
	private TypeRepository typeRepository;

	private Type typeDomain;

	@Autowired
	public void setCategoryDao(CategoryDao categoryDao) {
		this.categoryDao = categoryDao;
	}

	@Autowired
	public void setCategoryQueryDao(CategoryQueryDao categoryQueryDao) {
		this.categoryQueryDao = categoryQueryDao;
	}

	@Autowired
	public void setCategoryRepository(CategoryRepository categoryRepository) {
		this.categoryRepository = categoryRepository;
	}

	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}

	@Autowired
	public void setTypeDomain(Type typeDomain) {
		this.typeDomain = typeDomain;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<CategoryPo> getPoClass() {
		return CategoryPo.class;
	}

	@Override
	protected IDao<String, CategoryPo> getInternalDao() {
		return categoryDao;
	}

	@Override
	protected IQueryDao<String, CategoryPo> getInternalQueryDao() {
		return categoryQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public String getInternalType() {
		return "Category";
	}

	/**
	 * Ids that match no category are skipped without error. Categories whose flag equals
	 * CategoryPo.FLAG_Y are also skipped and left in place.
	 */
	public void delCascadeByIds(String[] aryIds) {
		for (String id : aryIds) {
			CategoryPo category = categoryQueryDao.get(id);
			if (!BeanUtils.isEmpty(category) && !CategoryPo.FLAG_Y.equals(category.getFlag())) {
				List<TypePo> typeList = typeRepository.findByCategoryKey(category.getCategoryKey());
				for (TypePo type : typeList) {
					typeDomain.delCascadeById(type.getId());
				}
				this.delete(id);
			}
		}
	}

	public void save(CategoryPo categoryPo) {
		CategoryPo cat = this.categoryRepository.getByCateKey(categoryPo.getCategoryKey());
		// Key clash test: another record with the same key causes a throw, while the record itself
		// passes. Example: key K held by id 7, so saving id 7 passes, and saving id 8 or a new
		// record with a null id throws.
		if (BeanUtils.isNotEmpty(cat) && !cat.getId().equals(categoryPo.getId())) {
			throw new BaseException(StateEnum.ERROR_CAT_ALREADY_EXISTS.getCode(),
					String.format(StateEnum.ERROR_CAT_ALREADY_EXISTS.getText(), cat.getCategoryKey()),
					new Object[] { cat.getCategoryKey() });
		}
		
		// The id is passed alongside the serial number. A true result aborts the save before
		// anything is written.
		Boolean snExist = this.categoryRepository.isSnExist(categoryPo.getId(), categoryPo.getSn());
		if(snExist){
			throw new BaseException(StateEnum.ERROR_CAT_SERIALNUM_ALREADY_EXISTS.getCode(),
					String.format(StateEnum.ERROR_CAT_SERIALNUM_ALREADY_EXISTS.getText(), categoryPo.getSn()),
					new Object[] { categoryPo.getSn()});
		}
		super.save(categoryPo);
	}

}
