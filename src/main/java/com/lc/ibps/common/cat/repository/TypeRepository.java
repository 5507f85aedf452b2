package com.lc.ibps.common.cat.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import java.util.List;

/**
 * <pre>
 * 描述：分类 资源库接口
 * </pre>
 */
public interface TypeRepository extends IRepository<String, TypePo, Type> {

	/**
	 * 系统分类 categoryKey 的虚拟根节点（见 TypeBuilder.buildRoot），无此分类时为 null
	 */
	TypePo getRootByCategoryKey(String categoryKey);

	/**
	 * 系统分类 categoryKey 的全部类型，按路径排序
	 */
	List<TypePo> findByCategoryKey(String categoryKey);

	/**
	 * Looks up a type by its category key and type key together. Use getRootByCategoryKey for the
	 * category's virtual root.
	 */
	TypePo getByCategoryKeyAndTypeKey(String categoryKey, String typeKey);

	/**
	 * 系统分类 categoryKey 中上级为 pid 的类型，按序号排序
	 */
	List<TypePo> findByCategoryKeyPid(String categoryKey, String pid);
}
