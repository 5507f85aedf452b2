package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyEntity;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTbl;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

import java.util.List;
import java.util.Map;

import org.springframework.data.util.Pair;

/**
 * <pre>
 * 描述：组织管理 Repository类
 * </pre>
 */
public interface PartyEntityRepository extends IRepository<String, PartyEntityPo, PartyEntity> {

	/**
	 * 获取指定单位类型的树数据。
	 * 
	 * @param partyType 组织机构类型
	 * @return {@link PartyEntityTreePo}
	 */
	List<PartyEntityTreePo> getTreeByType(String partyType);

	/**
	 * 获取指定单位类型和组织ID列表的树数据。
	 * 
	 * @param partyType 组织机构类型
	 * @param orgIds 组织ID列表
	 * @return {@link PartyEntityTreePo}
	 */
	List<PartyEntityTreePo> getTreeByType(String partyType, List<String> orgIds);

	/**
	 * 通过父ID查询指定类型下的部门根组织。
	 * 
	 * @param partyType   组织机构类型
	 * @param parentOrgId 父组织id
	 * @return {@link PartyEntityPo}
	 */
	List<PartyEntityPo> findRootOrgByTypeAndPid(String partyType, String parentOrgId);

	/**
	 * 通过父ID查询指定类型下的职位根组织。
	 * 
	 * @param partyType   组织机构类型
	 * @param parentPosId 父职位id
	 * @return {@link PartyEntityPo}
	 */
	List<PartyEntityPo> findRootPosByTypeAndPid(String partyType, String parentPosId);

	/**
	 * 通过父组织Id将指定单位类型的组织树数据查询出来。
	 * 
	 * @param partyType
	 *            组织机构类型
	 * @param parentOrgId
	 *            父组织Id
	 * @param needRoot
	 *            是否需要根节点
	 * 
	 * @return {@linkplain List<PartyEntityTreePo>}
	 */
	List<PartyEntityTreePo> getTreeByTypeAndPid(String partyType, String parentOrgId, boolean needRoot);

	/**
	 * 通过组织Id将指定单位类型的组织树数据查询出来。
	 * 
	 * @param partyType
	 *            组织机构类型
	 * @param orgId
	 *            组织Id
	 * @param needRoot
	 *            是否需要根节点
	 * 
	 * @param needParent 是否需要父节点
	 * @param needSub 是否需要子节点
	 * 
	 * @return {@linkplain List<PartyEntityTreePo>}
	 */
	List<PartyEntityTreePo> findTreeByTypePid(String partyType, String orgId, boolean needRoot, boolean needParent, boolean needSub);

	/**
	 * 通过父组织Id将指定单位类型的组织树数据查询出来。
	 * 
	 * @param partyType
	 *            组织机构类型
	 * @param parentOrgId
	 *            父组织Id
	 * @param needRoot
	 *            是否需要根节点
	 * 
	 * @param hasSub 是否包含父组织下的子节点
	 * 
	 * @return {@linkplain List<PartyEntityTreePo>}
	 */
	List<PartyEntityTreePo> getTreeByTypeAndPid(final String partyType, final String parentOrgId, final boolean needRoot, final boolean hasSub);

	/**
	 * 通过组织ID查询指定类型下的组织树数据。
	 * 
	 * @param partyType      组织机构类型
	 * @param currentUserOrg 当前用户所在组织信息
	 * @param ids
	 * @return {@link PartyEntityTreePo}
	 */
	List<PartyEntityTreePo> getTreeByTypeAndOid(String partyType, String currentUserOrg, List<String> ids);

	/**
	 * 查询指定单位类型的组织根。
	 *
	 * @param partyType
	 *            组织机构类型
	 * @return {@link PartyEntityPo}
	 */
	List<PartyEntityPo> findRootOrgByType(String partyType);

	/**
	 * 查询指定单位类型的职位根。
	 *
	 * @param partyType
	 *            组织机构类型
	 * @return {@link PartyEntityPo}
	 */
	List<PartyEntityPo> findRootPositionByType(String partyType);

	/**
	 * 根据单位实体别名以及单位类型查询所需的单位实体对像。
	 *
	 * @param alias
	 *            单位实体别名
	 * @param partyType
	 *            单位类型
	 * @return
	 */
	PartyEntityPo getByAliasPartyType(String alias, String partyType);

	/**
	 * 查找数据
	 *
	 * @param aliases
	 * @param partyType
	 * @return
	 */
	List<PartyEntityPo> findByAliasPartyType(List<String> aliases, String partyType);

	/**
	 * 根据单位实体Id和单位类型ID查找指定的单位实体。
	 *
	 * @param id
	 *            单位实体Id
	 * @param partyType
	 *            单位类型
	 * @return
	 */
	PartyEntityPo getByIdPartyType(String id, String partyType);

	/**
	 * 根据单位实体Id和单位类型ID查找指定的单位实体。
	 *
	 * <pre>
	 * 	使用缓存。
	 * </pre>
	 *
	 * @param id
	 *            单位实体Id
	 * @param partyType
	 *            单位类型
	 * @return {@link PartyEntityPo}
	 */
	PartyEntityPo getByIdPartyType4Cache(String id, String partyType);

	/**
	 * 根据单位实体Id列表、单位类型ID查找指定的单位实体。
	 *
	 * @param ids
	 *            单位实体Id列表
	 * @param partyType
	 *            单位类型
	 * @return
	 */
	List<PartyEntityPo> findByIdPartyType(List<String> ids, String partyType);

	/**
	 * 根据单位实体路径和单位类型ID查找指定的单位实体。
	 *
	 * @param path
	 *            路径
	 * @param partyType
	 *            单位类型ID
	 * @return
	 */
	List<PartyEntityPo> findByPathPartyType(String path, String partyType);

	/**
	 * 通过单位实体的路径和类型，查询数据。
	 * 
	 * @param paths
	 * @param pathlikes
	 * @param partyType
	 * @return
	 */
	List<PartyEntityPo> findByPathsPartyType(List<String> paths, List<String> pathlikes, String partyType);

	/**
	 * 通过单位实体的路径、深度和类型，查询数据。
	 *
	 * @param path
	 * @param deep
	 * @param partyType
	 * @return
	 */
	List<PartyEntityPo> findByPathDepthPartyType(String path, int deep, String partyType);

	/**
	 * 根据单位实体父ID和单位类型ID查找指定的单位实体。
	 *
	 * @param parentId
	 *            单位实体父ID
	 * @param partyType
	 *            单位类型ID
	 * @return
	 */
	List<PartyEntityPo> findByParentIdPartyType(String parentId, String partyType);

	/**
	 * 根据当前单位实体Id、关系类型和单位类型ID查找指定的单位实体。
	 *
	 * @param currEntityId
	 *            当前单位实体Id
	 * @param partyType
	 *            单位类型ID
	 * @param relType
	 *            关系类型
	 * @return
	 */
	List<PartyEntityPo> findByCurrEntityIdRelType(String currEntityId, String partyType, String relType);

	/**
	 * 根据关联单位实体Id、关系类型和单位类型ID查找指定的单位实体。
	 *
	 * @param relEntityId
	 *            关联单位实体Id
	 * @param partyType
	 *            单位类型ID
	 * @param relType
	 *            关系类型
	 * @return
	 */
	List<PartyEntityPo> findByRelEntityIdRelType(String relEntityId, String partyType, String relType);

	/**
	 * 根据关联单位实体Id查找指定的单位实体，排除所给的关系类型。
	 *
	 * @param relEntityId
	 *            关联单位实体Id
	 * @param exceptPartyRelType
	 *            排除的关系类型列表
	 * @return
	 */
	List<PartyEntityPo> findByRelEntityIdRelType(String relEntityId, List<String> exceptPartyRelType);

	/**
	 * 根据当前单位实体别名、关系类型和单位类型ID查找指定的单位实体。
	 *
	 * @param currEntityAlias
	 *            当前单位实体别名
	 * @param partyType
	 *            单位类型ID
	 * @param relType
	 *            关系类型
	 * @return
	 */
	List<PartyEntityPo> findByCurrEntityAliasRelType(String currEntityAlias, String partyType, String relType);

	/**
	 * 根据关联单位实体别名、关系类型和单位类型ID查找指定的单位实体。
	 *
	 * @param relEntityAlias
	 *            关联单位实体别名
	 * @param partyType
	 *            单位类型ID
	 * @param relType
	 *            关系类型
	 * @return
	 */
	List<PartyEntityPo> findByRelEntityAliasRelType(String relEntityAlias, String partyType, String relType);

	/**
	 * 根据用户Id获取用户的主岗位。
	 *
	 * @param userId
	 *            用户Id
	 * @return
	 */
	PartyEntityPo getMainPost(String userId);

	/**
	 * 根据条件属性查找组织实体。
	 *
	 * @param key
	 *            属性关键字
	 * @param value
	 *            属性值
	 * @return
	 */
	List<PartyEntityPo> findByAttrKeyValue(String key, Object value);

	/**
	 * 根据条件属性查找组织实体。
	 *
	 * @param key
	 *            属性关键字
	 * @param value
	 *            属性值
	 * @param partyType
	 * @return
	 */
	List<PartyEntityPo> findByAttrKeyValue(String key, Object value, String partyType);

	/**
	 * 根据属性的键值对，查询符合条件的数据。
	 * 
	 * @param attrs 属性
	 * @param partyType
	 * @return List
	 */
	List<String> findByAttrKeyValue(Map<String, Object> attrs, String partyType);

	/**
	 * 根据用户账号查找单位实体。
	 *
	 * @param account
	 * @return
	 */
	List<PartyEntityPo> findByUserAccount(String account);

	/**
	 * 根据用户Id查找单位实体。
	 *
	 * @param userId
	 * @return
	 */
	List<PartyEntityPo> findByUserId(String userId);

	/**
	 * @param userId
	 * @param partyType
	 * @return
	 */
	List<PartyEntityPo> findByUserIdPartyType(String userId, String partyType);

	/**
	 * 通过类型查询
	 *
	 * @param partyType
	 * @return
	 */
	List<PartyEntityPo> findByPartyType(String partyType);

	/**
	 * 判断别名是否存在
	 *
	 * @param id
	 * @param alias
	 * @param partyType
	 */
	void isAliasExist(String id, String alias, String partyType);

	/**
	 * 根据组织ID查询顶级岗位
	 * @param partyType
	 * @param orgId
	 * @return
	 */
	List<PartyEntityPo> findRootPosByTypeAndOid(String partyType, String orgId);

	/**
	 * 组织ids、父路径、类型，查询树数据。
	 *
	 * @param ids
	 * @param hasSub 是否包含子级
	 * @return
	 */
	List<PartyEntityTreePo> getTreeByType(List<String> ids, String partyType, boolean hasSub);

	/**
	 * 根据路径拿到其节点下的所有的组织或者岗位
	 * @param orgIdList 节点元素
	 * @param partyType 返回的节点p的类型（组织 岗位）
	 * @return
	 */
	List<PartyEntityTreePo> findByPath(List<String> orgIdList,String partyType);

	/**
	 * 组织ids、类型，查询树数据。
	 *
	 * @param ids
	 * @param partyType
	 * @param needRoot 是否需要根节点
	 * @return
	 */
	List<PartyEntityTreePo> findTreeByIds(List<String> ids, String partyType, boolean needRoot);

	/**
	 * 查询类型、分级管理员组织json数据
	 * @param partyType  org pos
	 * @param ids        组织ID列表
	 * @return
	 */
	List<PartyEntityTreePo> findTreeByTypeAndFliterOrgJson(String partyType, List<String> ids);

	/**
	 * 获取PartyEntity表的SN字段最大值，随后SN+1则代表新节点SN
	 * @param partyType
	 * @param partyDepth
	 * @param parentId
	 * @return
	 */
	long getMaxSNByPartyTypeAndDepth(String partyType, int partyDepth, String parentId);

    /**
     * Takes a list of paths with one party type; findByPathPartyType takes a single path.
     */
    List<PartyEntityPo> findIdsByPath(List<String> path,String partyType);

	/**
	 * 判断实体类是否存在。
	 *
	 * @param entity
	 *            实体类
	 * @return
	 */
	Pair<Boolean, Object> isExistsOfPair(PartyEntityTbl entity);

	/**
	 * 通过名称查询
	 * @param userNames
	 * @param orgNames
	 * @param roleNames
	 * @param posNames
	 * @return
	 */
	Map<String, Map<String,Object>> findByNames(List<String> userNames, List<String> orgNames, List<String> roleNames, List<String> posNames);
}
