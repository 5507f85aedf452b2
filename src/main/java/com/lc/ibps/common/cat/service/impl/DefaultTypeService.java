/*
 * Spring service named "typeService" that exposes category types from TypeRepository as a name,
 * JSON, IType lists or a list's string form. Each method makes one repository call and then
 * converts the result, and no state is held beyond the injected repository. The dictionary service
 * relies on getByCategoryKeyAndTypeKey to confirm that a dictionary type exists.
 */
package com.lc.ibps.common.cat.service.impl;

import com.lc.ibps.api.common.cat.model.IType;
import com.lc.ibps.api.common.cat.service.ITypeService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：分类实现 服务实现类
 * </pre>
 *
 */
@Service("typeService")
public class DefaultTypeService implements ITypeService {
	/**
	 * 分类实现 DAO接口。
	 */
	private TypeRepository typeRepository;

	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}

	@Override
	public String getTypeJsonByCategoryKey(String categoryKey) {
		TypePo type = typeRepository.getRootByCategoryKey(categoryKey);

		// A single TypePo is fetched for the category; when none is found the result is null
		// rather than JSON.
		if (BeanUtils.isEmpty(type)) {
			return null;
		}

		return JsonUtil.getJSONString(type);
	}

	@Override
	public String getTypeName(String typeId) {
		TypePo type = typeRepository.get(typeId);
		if (BeanUtils.isEmpty(type)) {
			// An unknown id gives an empty string rather than null.
			return "";
		}
		return type.getName();
	}

	@Override
	public List<IType> getByCatKey(String catKey) {
		List<TypePo> pos = this.typeRepository.findByCategoryKey(catKey);
		List<IType> list = new ArrayList<IType>();
		// The loop widens List<TypePo> to List<IType> by copying, since generics forbid assigning
		// one to the other directly.
		for (int i = 0; i < pos.size(); i++) {
			list.add(pos.get(i));
		}
		return list;
	}

	@Override
	public IType getByCategoryKeyAndTypeKey(String categoryKey, String typeKey) {
		return this.typeRepository.getByCategoryKeyAndTypeKey(
				categoryKey, typeKey);
	}

	@Override
	public String findByCategoryKeyPid(String catKey, String pid) {
		List<TypePo> list = this.typeRepository.findByCategoryKeyPid(catKey,
				pid);
		// The result is the list's toString() text, not JSON; an empty or null list gives the
		// empty list's text "[]".
		return BeanUtils.isEmpty(list) ? Collections.emptyList().toString() : list.toString();
	}

}
