package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyLevel;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

import java.util.List;

/**
 * <pre>
 * 描述：职级管理 Repository类
 * </pre>
 */
public interface PartyLevelRepository extends IRepository<String, PartyLevelPo, PartyLevel> {

	/**
	 * 根据职级分类ID，查找指定的职级实体。
	 * 
	 * @param typeId
	 *            职级分类ID
	 * 
	 * @return
	 */
	List<PartyLevelPo> findByType(String typeId);

	/**
	 * 查询是否可以删除。
	 * 
	 * <pre>
	 * 	如果存在子节点，或者已经被流程设置，则不可删除。
	 * </pre>
	 * 
	 * @param ids
	 */
	void canDelete(String[] ids);

	/**
	 * 根据职级分类ID和职级，查询指定分类下的职级。
	 * 
	 * @param typeId 分类ID
	 * @param levelNo  职级 No
	 * @return 职级实体
	 */
	PartyLevelPo getByTypeAndLevel(String typeId, Integer levelNo);

	/**
	 * 根据职级ID以及职级分类ID查询职级实体。
	 * 
	 * @param id
	 *            职级ID
	 * @param typeId
	 *            职级分类ID
	 * @return
	 */
	PartyLevelPo getByIdAndType(String id, String typeId);

	/**
	 * 判断职级在指定的类型下是否存在。
	 * 
	 * @param id
	 *            职级ID。
	 * @param levelNo
	 *            职级 No
	 * @param typeId
	 *            分类ID
	 */
	void isLevelTypeExits(String id, Integer levelNo, String typeId);
}
