/*
 * Spring service named "dictionaryService" that reads dictionary entries through
 * DictionaryRepository. For a listing by type, it first asks the injected ITypeService whether the
 * type key exists under the dictionary category. Lookups return a label, a JSON string or a list
 * of IDictionary. A missing record or an empty result gives null rather than an empty value. Both
 * collaborators are set by setter injection.
 */
package com.lc.ibps.common.cat.service.impl;

import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.common.cat.model.IDictionary;
import com.lc.ibps.api.common.cat.model.IType;
import com.lc.ibps.api.common.cat.service.IDictionaryService;
import com.lc.ibps.api.common.cat.service.ITypeService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.repository.DictionaryRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：数据字典定义 服务实现类
 * </pre>
 *
 */
@Service("dictionaryService")
public class DefaultDictionaryService implements IDictionaryService {
	/**
	 * 数据字典定义 DAO接口。
	 */
	private DictionaryRepository dictionaryRepository;

	/**
	 * Used only by findByType, to confirm that the type key is registered under the dictionary
	 * category.
	 */
	private ITypeService typeService;

	@Autowired
	public void setDictionaryRepository(DictionaryRepository dictionaryRepository) {
		this.dictionaryRepository = dictionaryRepository;
	}
	
	@Autowired
	public void setTypeService(ITypeService typeService) {
		this.typeService = typeService;
	}

	@Override
	public String getLabelByKey(String typeKey, String key) {
		DictionaryPo dic = dictionaryRepository.getByTypeKey(typeKey, key);
		// Unlike the area and type services, a missing entry yields null, so callers must check
		// for null.
		if (BeanUtils.isEmpty(dic)) {
			return null;
		}
		return dic.getName();
	}

	@Override
	public String getDictionaryJsonByKey(String key) {
		DictionaryPo dic = dictionaryRepository.getDictionaryByKey(key);

		if (BeanUtils.isEmpty(dic)) {
			return null;
		}

		return JsonUtil.getJSONString(dic);
	}

	@Override
	public List<IDictionary> findByType(String catKey) {
		// If no type with this key exists under the dictionary category, the repository is never
		// queried and list stays null.
		IType iType = typeService.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), catKey);

		List<DictionaryPo> list = null;
		if (BeanUtils.isNotEmpty(iType)) {
			list = dictionaryRepository.findByTypeKey(catKey);
		}
		// Covers both an unknown type (list is null) and a known type with no entries; either case
		// returns null, not an empty list.
		if (BeanUtils.isEmpty(list)) {
			return null;
		}

		List<IDictionary> result = new ArrayList<IDictionary>();

		// The elements are copied into a new List<IDictionary> because Java generics do not allow
		// a List<DictionaryPo> to be assigned as a List<IDictionary>, even though each element is
		// already an IDictionary.
		for (int i = 0; i < list.size(); i++) {
			result.add(list.get(i));
		}

		return result;
	}
}
