package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyGroup;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import java.util.List;

import org.springframework.data.util.Pair;

/**
 * <pre>
 * 描述：组管理 Repository类
 * </pre>
 */
public interface PartyGroupRepository extends IRepository<String, PartyGroupPo, PartyGroup> {

	/**
	 * 根据用户组组别名，查询数据。
	 * 
	 * @param alias
	 *            用户组并别名
	 * @return
	 */
	PartyGroupPo getByAlias(String alias);

	/**
	 * 根据用户组组别名，查询数据。
	 * 
	 * @param alias
	 *            用户组并别名
	 * @return
	 */
	List<PartyGroupPo> findByAlias(String alias);

	/**
	 * 根据用户ID，查询用户组数据。
	 * 
	 * @param userId
	 *            用户id
	 * @return
	 */
	List<PartyGroupPo> findByUserId(String userId);

	/**
	 * 根据用户组ID，查询用户组数据，以及级联属性。
	 * 
	 * @param id
	 *            用户组ID
	 * @return
	 */
	PartyGroupPo loadCascade(String id);

	/**
	 * 校验别名是否重复。
	 * 
	 * @param entity
	 *            用户组实体对象
	 */
	void isAliasExist(PartyGroupPo entity);

	/**
	 * 判断实体类是否存在。
	 * 
	 * @param entity
	 *            实体类
	 * @return
	 */
	Pair<Boolean, Object> isExistsOfPair(PartyGroupPo entity);
}
