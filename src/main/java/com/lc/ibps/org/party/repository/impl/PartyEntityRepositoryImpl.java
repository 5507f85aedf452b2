/*
 * Spring repository for party entities: it builds tree-node lists of organizations and positions,
 * runs named DAO queries that look entities up by alias, id, path, parent, relation, custom
 * attribute or name, checks alias uniqueness, and hands out sort numbers. Most list lookups go
 * through the inherited findByKey with a list query key, an id query key and a parameter map.
 * Single lookups go through partyEntityQueryDao.getByKey followed by transferPo or a get(id)
 * reload. Tree methods mostly share one shape: pick root organizations or positions by type,
 * optionally narrow them with filterByIds, turn them into nodes with PartyEntityTreeBuilder, and
 * add a labelled root node. Employee and custom-attribute data come from the two sibling
 * repositories injected by setter. Sort numbers come from the cache when it is enabled, otherwise
 * from the DAO, and each call writes the next number back to the cache.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.cache.Cachable;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.builder.PartyEntityTreeBuilder;
import com.lc.ibps.org.party.domain.PartyEntity;
import com.lc.ibps.org.party.persistence.dao.PartyEntityQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTbl;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.utils.PartyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.oschina.j2cache.CacheObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Repository;

/**
 * Repository bean keyed by String ids that pairs PartyEntityPo rows with the PartyEntity domain
 * type; the getters below supply AbstractRepository with the PO class, query DAO, cache names and
 * type name.
 */
@Repository
public class PartyEntityRepositoryImpl extends AbstractRepository<String, PartyEntityPo, PartyEntity> implements PartyEntityRepository {

	/**
	 * Alias uniqueness scope used by isExistsOfPair, defaulting to party_type. Only the value
	 * party_type (ignoring case) adds the party-type filter there; any other value checks the
	 * alias alone.
	 */
	@Value("${party.entity.alias.unique.type:party_type}")
	private String uniqueType;

	// Import Setter
	private PartyEntityQueryDao partyEntityQueryDao;
	// Import Setter
	private PartyEmployeeRepositoryImpl partyEmployeeRepository;
	// Import Setter
	private PartyAttrValueRepositoryImpl partyAttrValueRepository;

	@Autowired
	public void setPartyEntityQueryDao(PartyEntityQueryDao partyEntityQueryDao) {
		this.partyEntityQueryDao = partyEntityQueryDao;
	}

	@Autowired
	@Lazy
	public void setPartyEmployeeRepository(PartyEmployeeRepositoryImpl partyEmployeeRepository) {
		this.partyEmployeeRepository = partyEmployeeRepository;
	}

	@Autowired
	public void setPartyAttrValueRepository(PartyAttrValueRepositoryImpl partyAttrValueRepository) {
		this.partyAttrValueRepository = partyAttrValueRepository;
	}

	public Class<PartyEntityPo> getPoClass() {
		return PartyEntityPo.class;
	}

	protected IQueryDao<String, PartyEntityPo> getQueryDao() {
		return partyEntityQueryDao;
	}

	public String getInternalCacheName() {
		return "ibps.party";
	}

	public String getShortCacheName() {
		return "ibps.party.short";
	}

	public String getInternalType() {
		return "PartyEntity";
	}

	/**
	 * Picks root organizations when the type is ORG and root positions for any other non-empty
	 * type, then appends one synthetic root node after the entity nodes. An empty type passes null
	 * to the builder. An empty build result is replaced by a new list so the root can still be
	 * appended.
	 */
	public List<PartyEntityTreePo> getGroupTreeByPartyType(PartyEntityPo partyEntityPo) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		List<PartyEntityPo> groupList = null;
		String type = partyEntityPo.getPartyType();
		if (StringUtil.isNotEmpty(type)) {
			if (PartyType.ORG.getValue().equals(type)) {
				groupList = findRootOrgByType(type);
			} else {
				// 其他
				groupList = findRootPositionByType(type);
			}
		}
		groupTreeList = PartyEntityTreeBuilder.build(groupList);

		if (BeanUtils.isEmpty(groupTreeList)) {
			groupTreeList = new ArrayList<>();
		}
		PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot("参与者");
		groupTreeList.add(rootGroup);
		return groupTreeList;
	}

	/**
	 * 
	 * <pre>
	 * 描述：父树提供获取指定PartyEntity类型的树结构数据
	 * </pre>
	 * 
	 * @param type 类型
	 * @return 树结构数据
	 */
	@Override
	public List<PartyEntityTreePo> getTreeByType(String type) {
		// The query branch compares the type case-sensitively, while the label choice further down
		// ignores case.
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		List<PartyEntityPo> partyEntityList = null;
		if (StringUtil.isNotEmpty(type)) {
			if (PartyType.ORG.getValue().equals(type)) {
				partyEntityList = findRootOrgByType(type);
			} else {
				// 其他
				partyEntityList = findRootPositionByType(type);
			}
		}
		groupTreeList = PartyEntityTreeBuilder.build(partyEntityList);
		// The root label falls back to this text for any type other than organization or position.
		String name = "参与者管理";
		if(PartyType.ORG.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.ORG.getLabel(), "树");
		}else if(PartyType.POSITION.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
		}
		PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
		// The synthetic root is appended after the entity nodes, not placed first.
		groupTreeList.add(rootGroup);
		return groupTreeList;
	}

	/**
	 * 
	 * <pre>
	 * 描述：加载树
	 * 
	 * 不需要“根节点”
	 * 多个组织有不同的数据权限范围,部分组织不能被看见
	 * 多个组织分别为顶级组织时分别为顶层节点
	 * </pre>
	 * @param ids 组织ID数组
	 * @param type 类型
	 * @param hasSub  是否包含子级(在ids不为空的情况下，需要进行判断，以避免特殊情况下权限的泄漏--->获取了选中树的子级，包括子子级等)
	 * @return
	 */
	@Override
	public List<PartyEntityTreePo> getTreeByType(List<String> ids,String type,boolean hasSub) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		List<PartyEntityPo> partyEntityList = new ArrayList<>();
		if (StringUtil.isNotEmpty(type)) {
			// Only an organization request with no ids gets every root organization. Every other
			// combination, including any position request, works from the given ids.
			if (PartyType.ORG.getValue().equals(type) && BeanUtils.isEmpty(ids)) {
				partyEntityList = findRootOrgByType(type);
			} else {
				if(hasSub){
					List<PartyEntityPo> poList = findByIds(ids);
					List<String> idsLike = new ArrayList<>();
					// Each selected entity's path with % appended becomes a LIKE pattern. For a
					// path P the pattern is P%, so the query returns the entity and everything
					// stored under its path.
					for (PartyEntityPo po : poList) {
						idsLike.add(StringUtil.build(po.getPath(),"%"));
					}
					partyEntityList = findByKey("findByPath", "findIdsByPath", b().a("ids", idsLike).a("partyType", type).p());
					if(BeanUtils.isNotEmpty(partyEntityList)){
						int idx =0;
						//为同步的多组织,岗位数据进行赋值
						for(PartyEntityPo p : partyEntityList){
							// Each row is replaced by a full get(id) load. List.set keeps the list
							// size unchanged, so the enhanced for loop does not throw
							// ConcurrentModificationException.
							partyEntityList.set(idx, get(p.getId()));
							idx++;
						}
					}
				}else{
					// Without hasSub only the listed entities are returned, so children of the
					// selected nodes are not pulled in.
					partyEntityList = findByIds(ids);
				}
			}
		}
		String name = "";
		if(PartyType.ORG.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.ORG.getLabel(), "树");
		}else if(PartyType.POSITION.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
		}
		// No synthetic root is added here. The label goes to buildTreeNoRoot instead and stays
		// empty for types other than organization or position.
		groupTreeList.addAll(PartyEntityTreeBuilder.buildTreeNoRoot(partyEntityList,name));
		return groupTreeList;
	}

	/**
	 * 
	 * <pre>
	 * 描述：树节点通过ids 换取数据
	 * </pre>
	 * 
	 * @param type 类型
	 * @param ids 换取数据的参系值
	 * @return 数据
	 */
	@Override
	public List<PartyEntityTreePo> getTreeByType(String type, List<String> ids) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		List<PartyEntityPo> partyEntityList = null;
		if (StringUtil.isNotEmpty(type)) {
			if (PartyType.ORG.getValue().equals(type)) {
				partyEntityList = findRootOrgByType(type);
			} else {
				// 其他
				partyEntityList = findRootPositionByType(type);
			}
		}
		// Narrows the roots to the allowed ids and re-parents the kept ones to 0. With empty ids,
		// all roots pass through unchanged.
		List<PartyEntityPo> result = filterByIds(ids, partyEntityList);
		groupTreeList = PartyEntityTreeBuilder.build(result);
		String name = "参与者管理";
		if(PartyType.ORG.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.ORG.getLabel(), "树");
		}else if(PartyType.POSITION.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
		}
		PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
		groupTreeList.add(rootGroup);
		return groupTreeList;
	}

	/**
	 * 
	 * <pre>
	 * 描述：根据类型和父ID获取树节点数据
	 * </pre>
	 * 
	 * @param type 类型
	 * @param pid 唯一键
	 * @param needRoot 是否需要根节点
	 * @param needParent 是否需要父节点
	 * @param needSub 是否需要子节点
	 * @return 数据
	 */
	@Override
	public List<PartyEntityTreePo> findTreeByTypePid(String type, String pid, boolean needRoot, boolean needParent, boolean needSub) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		if (StringUtil.isNotEmpty(type)) {
			String name = "参与者管理";
			List<PartyEntityPo> partyEntityList = new ArrayList<>();
			// The organization and position branches differ only in label and sub-query. Any other
			// non-empty type returns an empty list whatever the flags are.
			if (PartyType.ORG.getValue().equalsIgnoreCase(type)) {
				if (needRoot) {
					name=StringUtil.build(PartyType.ORG.getLabel(), "树");
					PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
					groupTreeList.add(rootGroup);
				}
				if (needParent) {
					// get(pid) loads the parent entity itself. A node is added only when the
					// builder returns a non-empty node.
					PartyEntityTreePo treePo = PartyEntityTreeBuilder.build(get(pid));
					//强制为0,保证parent-id不在groupTreeList中，确保正常渲染
					if(BeanUtils.isNotEmpty(treePo)){
						treePo.setParentId("0");
						groupTreeList.add(treePo);
					}
				}
				if (needSub) {
					// needSub adds the entities found by the pid-scoped organization query, built
					// as ordinary nodes that keep their own parent ids.
					partyEntityList = findRootOrgByTypeAndPid(type, pid);
					groupTreeList.addAll(PartyEntityTreeBuilder.build(partyEntityList));
				}
			} else {
				if (PartyType.POSITION.getValue().equalsIgnoreCase(type)) {
					if (needRoot) {
						name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
						PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
						groupTreeList.add(rootGroup);
					}
					if (needParent) {
						PartyEntityTreePo treePo = PartyEntityTreeBuilder.build(get(pid));
						if(BeanUtils.isNotEmpty(treePo)){
							// Same re-parenting to 0 as the organization branch, so the parent
							// shows as a top-level node.
							treePo.setParentId("0");
							groupTreeList.add(treePo);
						}
					}
					if (needSub) {
						partyEntityList = findRootPosByTypeAndPid(type, pid);
						groupTreeList.addAll(PartyEntityTreeBuilder.build(partyEntityList));
					}
				}
			}
		}
		return groupTreeList;
	}

	/**
	 * 
	 * <pre>
	 * 描述：通过树型Type,id来查找对应的树型结构数据
	 * </pre>
	 * 
	 * @param type 类型
	 * @param pid 唯一键
	 * @param needRoot 是否需要根节点
	 * @return 树型结构数据
	 */
	@Override
	public List<PartyEntityTreePo> getTreeByTypeAndPid(String type, String pid, boolean needRoot) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		if (StringUtil.isNotEmpty(type)) {
			String name = "参与者管理";
			List<PartyEntityPo> partyEntityList = new ArrayList<>();
			if (PartyType.ORG.getValue().equalsIgnoreCase(type)) {
				if (needRoot) {
					name=StringUtil.build(PartyType.ORG.getLabel(), "树");
					PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
					groupTreeList.add(rootGroup);
				}
				// Organizations load every root organization and, when pid is given, buildSub cuts
				// out the part under pid. Positions instead ask the database for the pid-scoped
				// set below.
				partyEntityList = findRootOrgByType(type);
				if(StringUtil.isNotBlank(pid)){
					groupTreeList.addAll(PartyEntityTreeBuilder.buildSub(partyEntityList, pid));
				}else{
					groupTreeList.addAll(PartyEntityTreeBuilder.build(partyEntityList));
				}
			} else {
				if (PartyType.POSITION.getValue().equalsIgnoreCase(type)) {
					if (needRoot) {
						name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
						PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
						groupTreeList.add(rootGroup);
					}
					partyEntityList = findRootPosByTypeAndPid(type, pid);
					groupTreeList.addAll(PartyEntityTreeBuilder.build(partyEntityList));
				}
			}
		}
		return groupTreeList;
	}

	/**
	 * hasSub为false时，组织树中去掉路径位于pid之下的节点
	 */
	@Override
	public List<PartyEntityTreePo> getTreeByTypeAndPid(String type, String pid, boolean needRoot,boolean hasSub) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		if (StringUtil.isNotEmpty(type)) {
			String name = "参与者管理";
			List<PartyEntityPo> partyEntityList = new ArrayList<>();
			if (PartyType.ORG.getValue().equalsIgnoreCase(type)) {
				if (needRoot) {
					name=StringUtil.build(PartyType.ORG.getLabel(), "树");
					PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
					groupTreeList.add(rootGroup);
				}
				partyEntityList = findRootOrgByType(type);
				// hasSub false drops entities whose path continues past the pid segment.
				if(!hasSub){
					Iterator<PartyEntityPo> it = partyEntityList.iterator();  
					while(it.hasNext()){
						PartyEntityPo po = it.next();
						// Splitting on pid followed by a dot gives two parts only when something
						// follows that segment. For pid 5, path 1.5.8. splits into 1. and 8. and
						// is removed. Path 1.5. leaves only 1. because Java drops trailing empty
						// strings, so it is kept.
						if(po.getPath().split(StringUtil.build(pid,"\\.")).length ==2){
							it.remove();
						}
			        }
				}
				// Filtering happens before buildSub, so the removed entities never reach the
				// builder.
				if(StringUtil.isNotBlank(pid)){
					groupTreeList.addAll(PartyEntityTreeBuilder.buildSub(partyEntityList, pid));
				}else{
					groupTreeList.addAll(PartyEntityTreeBuilder.build(partyEntityList));
				}
			} else {
				if (PartyType.POSITION.getValue().equalsIgnoreCase(type)) {
					if (needRoot) {
						name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
						PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
						groupTreeList.add(rootGroup);
					}
					partyEntityList = findRootPosByTypeAndPid(type, pid);
					groupTreeList.addAll(PartyEntityTreeBuilder.build(partyEntityList));
				}
			}
		}
		return groupTreeList;
	}

	/**
	 * 
	 * <pre>
	 * 描述：查询没有父节点的组织
	 * </pre>
	 * 
	 * @param type
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findRootOrgByType(String type) {
		return findByKey("findRootOrgByType", "findIdsRootOrgByType", b().a("partyType", type).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：查询没有父节点的岗位
	 * </pre>
	 * 
	 * @param type
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findRootPositionByType(String type) {
		return findByKey("findRootPositionByType", "findRootPositionIdsByType", b().a("partyType", type).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：提供树型组织结构
	 * </pre>
	 * 
	 * @param type 类型
	 * @param pid
	 * @return 返回树结构数据
	 */
	@Override
	public List<PartyEntityPo> findRootOrgByTypeAndPid(String type, String pid) {
		return findByKey("findRootOrgByTypeAndPID", "findRootOrgIdsByTypeAndPID", b().a("partyType", type).a("pid", pid).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：提供树型结构岗位结构
	 * </pre>
	 * 
	 * @param type
	 * @param pid
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findRootPosByTypeAndPid(String type, String pid) {
		return findByKey("findRootPosByTypeAndPid", "findRootPosIdsByTypeAndPid", b().a("partyType", type).a("pid", pid).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：查询树信息
	 * </pre>
	 * 
	 * @param type 类型
	 * @param oid
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findRootPosByTypeAndOid(String type, String oid) {
		return findByKey("findRootPosByTypeAndOid", "findRootPosIdsByTypeAndOid", b().a("partyType", type).a("oid", oid).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：根据别名及类型查询对应的信息
	 * </pre>
	 * 
	 * @param alias
	 * @param partyType
	 * @return
	 */
	@Override
	public PartyEntityPo getByAliasPartyType(String alias, String partyType) {
		// Matches through the id query getIdByAliasPartyType and passes the returned row, which
		// may be empty, to transferPo.
		PartyEntityPo partyEntityPo = partyEntityQueryDao.getByKey("getIdByAliasPartyType", b().a("alias", alias).a("partyType", partyType).p());
		return transferPo(partyEntityPo);
	}

	/**
	 * 
	 * <pre>
	 * 描述：根据账号集合查询对应的信息
	 * </pre>
	 * @param alias
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByAliasPartyType(List<String> alias,String partyType) {
		List<PartyEntityPo> partyEntityPos = partyEntityQueryDao.findByKey("findIdsByAliasPartyType", b().a("aliases", alias).a("partyType", partyType).p());
		return transferPoList(partyEntityPos);
	}

	/**
	 * 
	 * <pre>
	 * 描述：根据ID及类型查询对应信息（缓存）
	 * </pre>
	 * @param entityId
	 * @param partyType
	 * @return result
	 */
	@Cachable
	@Override
	public PartyEntityPo getByIdPartyType4Cache(String entityId, String partyType) {
		// Delegates unchanged. The @Cachable annotation is the only difference from
		// getByIdPartyType.
		return getByIdPartyType(entityId, partyType);
	}

	/**
	 * 
	 * <pre>
	 * 描述：根据账号ID查询对应信息
	 * </pre>
	 * @param entityId
	 * @param partyType
	 * @return
	 */
	@Override
	public PartyEntityPo getByIdPartyType(String entityId, String partyType) {
		PartyEntityPo partyEntityPo = partyEntityQueryDao.getByKey("getIdByIdPartyType", b().a("entityId", entityId).a("partyType", partyType).p());
		return transferPo(partyEntityPo);
	}

	/**
	 * 
	 * <pre>
	 * 描述：通过账号ID集合查询对应的信息
	 * </pre>
	 * @param entityIds
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByIdPartyType(List<String> entityIds, String partyType) {
		List<PartyEntityPo> partyEntityPos = partyEntityQueryDao.findByKey("findIdsByIdPartyType", b().a("entityIds", entityIds).a("partyType", partyType).p());
		return transferPoList(partyEntityPos);
	}

	/**
	 * 
	 * <pre>
	 * 描述：通过路径及类型查找信息
	 * </pre>
	 * @param path
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByPathPartyType(String path,String partyType) {
		// Supplies both the exact path and a LIKE pattern made by appending %, so the query can
		// match the entity at the path as well as paths that begin with it.
		return findByKey("findByPathPartyType","findIdsByPathPartyType",b().a("path", path).a("pathlike", StringUtil.build(path,"%")).a("partyType", partyType).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：多路径通过类型查找信息
	 * </pre>
	 * @param paths
	 * @param pathlikes
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByPathsPartyType(List<String> paths,List<String> pathlikes,String partyType) {
		return findByKey("findByPathsPartyType","findIdsByPathsPartyType",b().a("paths", paths).a("pathlikes", pathlikes).a("partyType", partyType).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：查询指定层级的结构数据
	 * </pre>
	 * @param path 上级的PATH路径
	 * @param depth  指定的绝对深度
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByPathDepthPartyType(String path,int depth,String partyType) {
		// Reuses the findByPathPartyType query keys with an extra depth parameter, so any depth
		// limit is applied inside that query.
		return findByKey("findByPathPartyType","findIdsByPathPartyType",b().a("path", path).a("pathlike", StringUtil.build(path,"%")).a("partyType", partyType).a("depth", depth).p());
	}

	/**
	 * 
	 * <pre>
	 * 描述：根据partyType parentId查询对应的信息
	 * </pre>
	 *
	 * @param parentId 父ID
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByParentIdPartyType(String parentId, String partyType) {
		return findByKey("findByParentIdPartyType","findIdsByParentIdPartyType", b().a("parentId", parentId).a("partyType", partyType).p());
	}

	@Override
	public List<PartyEntityPo> findByCurrEntityIdRelType(String entityId, String partyType, String partyRelType) {
		return findByKey("findByCurrEntityIdRelType", "findIdsByCurrEntityIdRelType", b().a("entityId", entityId).a("partyType", partyType).a("partyRelType", partyRelType).p());
	}
	
	@Override
	public List<PartyEntityPo> findByRelEntityIdRelType(String entityId, String partyType, String partyRelType) {
		return findByKey("findByRelEntityIdRelType", "findIdsByRelEntityIdRelType", b().a("entityId", entityId).a("partyType", partyType).a("partyRelType", partyRelType).p());
	}

	@Override
	public List<PartyEntityPo> findByRelEntityIdRelType(String entityId, List<String> exceptPartyRelType) {
		// This overload sends no partyType or partyRelType. It sends only entityId and a list of
		// relation types under exceptPartyRelType.
		return findByKey("findByRelEntityIdRelType","findIdsByRelEntityIdRelType", b().a("entityId", entityId).a("exceptPartyRelType", exceptPartyRelType).p());
	}
	
	@Override
	public List<PartyEntityPo> findByCurrEntityAliasRelType(String alias, String partyType, String partyRelType) {
		return findByKey("findByCurrEntityAliasRelType","findIdsByCurrEntityAliasRelType", b().a("alias", alias).a("partyType", partyType).a("partyRelType", partyRelType).p());
	}
	
	@Override
	public List<PartyEntityPo> findByRelEntityAliasRelType(String alias, String partyType, String partyRelType) {
		return findByKey("findByRelEntityAliasRelType", "findIdsByRelEntityAliasRelType", b().a("alias", alias).a("partyType", partyType).a("partyRelType", partyRelType).p());
	}
	
	/**
	 * <pre> 
	 * 描述：查询用户主岗位信息
	 * </pre>
	 * @param entityId
	 * @return
	 */
	@Override
	public PartyEntityPo getMainPost(String entityId) {
		// The relation type is fixed to the MAIN_POST key, so only the main-post relation of the
		// entity is looked up.
		PartyEntityPo po = partyEntityQueryDao.getByKey("getMainPostId", b().a("entityId", entityId).a("partyRelType", PartyRelType.MAIN_POST.key()).p());
		return transferPo(po);
	}

	/**
	 * <pre>
	 * 描述：根据自定义属性查询参与者
	 * </pre>
	 * @param key
	 * @param value
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByAttrKeyValue(String key, Object value) {
		// First fetches the attribute rows matching key and value, then loads their party ids
		// through findByIds. The id list keeps duplicates as they come.
		List<PartyAttrValuePo> attrValues = partyAttrValueRepository.findByAttrKeyValue(key, value);

		List<String> partyIds = new ArrayList<String>();

		for (PartyAttrValuePo po : attrValues) {
			partyIds.add(po.getPartyID());
		}

		return findByIds(partyIds);
	}

	/**
	 * <pre>
	 * 描述：根据用户账号查询对应的partyEntity信息列表
	 * </pre>
	 * @param account
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByUserAccount(String account) {
		// Resolves the account to an employee through the alias id query, then reloads it with
		// get. Null, not an empty list, is returned when either step finds nothing.
		PartyEntityPo partyEntityPo = partyEntityQueryDao.getByKey("getIdByAliasPartyType", b().a("alias", account).a("partyType", PartyType.EMPLOYEE.getValue()).p());

		PartyEntityPo user = BeanUtils.isEmpty(partyEntityPo) ? null : get(partyEntityPo.getId());
		
		if (BeanUtils.isEmpty(user)) {
			return null;
		}
		
		// Only entityId is passed, so the relation query is not limited by party type or relation
		// type.
		return findByKey("findByRelEntityIdRelType", "findIdsByRelEntityIdRelType", b().a("entityId", user.getId()).p());
	}
	
	/**
	 * <pre>
	 * 描述：根据用户Id查询对应的partyEntity信息列表
	 * </pre>
	 * @param userId
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByUserId(String userId) {
		// Same flow as findByUserAccount, but the employee is matched by entity id instead of
		// alias.
		PartyEntityPo partyEntityPo = partyEntityQueryDao.getByKey("getIdByIdPartyType", b().a("entityId", userId).a("partyType", PartyType.EMPLOYEE.getValue()).p());
		PartyEntityPo user = BeanUtils.isEmpty(partyEntityPo) ? null : get(partyEntityPo.getId());
		
		if (BeanUtils.isEmpty(user)) {
			return null;
		}
		
		return findByKey("findByRelEntityIdRelType", "findIdsByRelEntityIdRelType", b().a("entityId", user.getId()).p());
	}

	/**
	 * 根据员工ID查询对应的组织或者岗位信息
	 * 
	 * @param userId
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByUserIdPartyType(String userId, String partyType) {
		// Reads the employee's own group and position fields rather than relation rows. Returns
		// null for a missing employee, an empty field, or a type other than organization or
		// position.
		PartyEmployeePo employee = partyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(employee)) {
			return null;
		}
		List<String> ids = new ArrayList<>();
		if (PartyType.ORG.getValue().equals(partyType)) {
			if (BeanUtils.isEmpty(employee.getGroupID())) {
				return null;
			}
			ids.add(employee.getGroupID());
			return findByIds(ids);
		} else if (PartyType.POSITION.getValue().equals(partyType)) {
			if (BeanUtils.isEmpty(employee.getPositions())) {
				return null;
			}
			// Positions are held as one comma-separated string; a value such as p1,p2 yields the
			// ids p1 and p2.
			ids.addAll(Arrays.asList(employee.getPositions().split(",")));
			return findByIds(ids);
		}
		return null;
	}
	
	/**
	 * <pre> 
	 * 描述：根据参与者类型查询对应的信息
	 * </pre>
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByPartyType(String partyType) {
		return findByKey("findByPartyType","findIdsByPartyType", b().a("partyType", partyType).p());
	}

	/**
	 * <pre>
	 * 描述：判断别名是否存在
	 * </pre>
	 * @param entityId
	 * @param entityAlias
	 * @param entityType
	 */
	@Override
	public void isAliasExist(String entityId,String entityAlias,String entityType) {
		PartyEntityPo old = null;
		// The scope is read from configuration on each call rather than from the uniqueType field.
		// The value global checks the alias across all party types; any other value checks within
		// entityType only.
		String uniqueType = AppUtil.getProperty("party.entity.alias.unique.type", "party_type");
		if ("global".equalsIgnoreCase(uniqueType)) {
			old = this.partyEntityQueryDao.getByKey("getIdByAlias", entityAlias);
			// The id found by alias is reloaded with get, so old carries the full entity,
			// including the party type used for the message below.
			old = BeanUtils.isEmpty(old) ? null : this.get(old.getId());
		} else {
			old = this.partyEntityQueryDao.getByKey("getIdByAliasPartyType", b().a("alias", entityAlias).a("partyType", entityType).p());
			old = BeanUtils.isEmpty(old) ? null : this.get(old.getId());
		}
		String errorMsg = "别名已存在";
		//addOne情况，直接判断是否存在
		if(StringUtil.isEmpty(entityId) && BeanUtils.isNotEmpty(old)){
			// A clash with an employee gets the account-specific message; other types keep the
			// generic one.
			if(PartyType.EMPLOYEE.getValue().equalsIgnoreCase(old.getPartyType())){
				errorMsg=StringUtil.build("账号(",entityAlias,")已存在,请重新输入账号信息!");
			}
			throw new OrgException(errorMsg);
		}
		//updateOne情况，判断除去自身主键是否存在相同别名的数据
		if(StringUtil.isNotEmpty(entityId)){
			if(BeanUtils.isNotEmpty(old) && !old.getId().equals(entityId)){
				if(PartyType.EMPLOYEE.getValue().equalsIgnoreCase(old.getPartyType())){
					errorMsg=StringUtil.build("账号(",entityAlias,")已存在,请重新输入账号信息!");
				}
				throw new OrgException(errorMsg);
			}
		}
	}
	
	@Override
   	public Pair<Boolean, Object> isExistsOfPair(PartyEntityTbl entity) {
 		// Filters on PARTY_ALIAS_, adds PARTY_TYPE_ only in party_type mode, and excludes the
 		// entity's own ID_ when it has one, so an update does not match itself.
 		QueryFilter queryFilter = new DefaultQueryFilter();
 		queryFilter.addFilterWithRealValue("PARTY_ALIAS_", entity.getAlias(), entity.getAlias(), QueryOP.EQUAL);
 		if ("party_type".equalsIgnoreCase(uniqueType)) {
 			queryFilter.addFilterWithRealValue("PARTY_TYPE_", entity.getPartyType(), entity.getPartyType(), QueryOP.EQUAL);
 		}
    	if(StringUtil.isNotBlank(entity.getId())){
    		queryFilter.addFilterWithRealValue("ID_",entity.getId(),entity.getId(), QueryOP.NOT_EQUAL);
    	}
    	// Any returned row counts as a clash. The entity goes back unchanged as the second element
    	// of the pair in both cases.
    	List<PartyEntityPo> datas = countExists(queryFilter);
    	if (BeanUtils.isNotEmpty(datas)) {
   			return Pair.of(true, entity);
   		}
   		return Pair.of(false, entity);
   	}

	/**
	 * <pre>
	 * 描述：用于所属岗位所属组织使用，不过滤根path下的root数据
	 * </pre>
	 *
	 * @param type
	 * @param oid
	 * @param ids
	 * @return
	 */
	@Override
	public List<PartyEntityTreePo> getTreeByTypeAndOid(String type, String oid, List<String> ids) {
		// Unlike most tree methods here, the labelled root is added first, before the entity
		// nodes.
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		if (StringUtil.isNotEmpty(type)) {
			String name = "参与者管理";
			List<PartyEntityPo> partyEntityList = new ArrayList<>();
			if (PartyType.ORG.getValue().equalsIgnoreCase(type)) {
				name=StringUtil.build( PartyType.ORG.getLabel(), "树" );
				PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
				groupTreeList.add(rootGroup);
				// Organizations are filtered from all roots and then cut at oid by buildSub when
				// oid is set. Positions are queried by oid first and then filtered.
				partyEntityList = findRootOrgByType(type);
				List<PartyEntityPo> result = filterByIds(ids, partyEntityList);
				if(StringUtil.isNotBlank(oid)){
					groupTreeList.addAll(PartyEntityTreeBuilder.buildSub(result, oid));
				}else{
					groupTreeList.addAll(PartyEntityTreeBuilder.build(result));
				}
			} else if (PartyType.POSITION.getValue().equalsIgnoreCase(type)) {
				name=StringUtil.build( PartyType.POSITION.getLabel(), "树" );
				PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
				groupTreeList.add(rootGroup);
				partyEntityList = findRootPosByTypeAndOid(type, oid);
				List<PartyEntityPo> result = filterByIds(ids, partyEntityList);
				groupTreeList.addAll(PartyEntityTreeBuilder.build(result));
			}
		}
		return groupTreeList;
	}
	/**
	 * 根据ids过滤数据集合
	 * @param ids
	 * @param partyEntityList
	 * @return
	 */
	private List<PartyEntityPo> filterByIds(List<String> ids, List<PartyEntityPo> partyEntityList) {
		// With ids present, keeps each entity whose id is listed, in list order, using
		// List.contains for each entity.
		List<PartyEntityPo> result = new ArrayList<>();
		if (BeanUtils.isNotEmpty(ids)) {
			//是否有权限，有权限显示出来
			for(PartyEntityPo partyEntityPo:partyEntityList){
				if(ids.contains(partyEntityPo.getId())){
					result.add(partyEntityPo);
				}
			}
			//将过权限之后的第一层数据，parendId设为0
			for(PartyEntityPo partyEntityPo:result){
				// This changes the passed-in entity objects themselves. The kept entities become
				// top-level nodes in the built tree even when their real parent was filtered out.
				partyEntityPo.setParentId("0");
			}
		}else {
			// With no ids, the input list itself is returned, not a copy, and it may be null when
			// the caller's type was empty.
			result = partyEntityList;
		}
		return result;
	}

	/**
	 * <pre>
	 * 描述：根据自定义属性查询参与者
	 * </pre>
	 * 
	 * @param key
	 * @param value
	 * @param partyType
	 * @return
	 */
	@Override
	public List<PartyEntityPo> findByAttrKeyValue(String key, Object value, String partyType) {
		// Same two-step lookup as the two-argument overload, with the attribute match also limited
		// to partyType.
		List<PartyAttrValuePo> attrValues = partyAttrValueRepository.findByAttrKeyValue(key, value, partyType);

		List<String> partyIds = new ArrayList<String>();

		for (PartyAttrValuePo po : attrValues) {
			partyIds.add(po.getPartyID());
		}

		return findByIds(partyIds);
	}

	/**
	 * <pre>
	 * 描述：批量查询自定义属性查询参与者列表（为求效率采用partyType查询全部数据）
	 * @param map key:attrkey ,value: attrvalue
	 * @param partyType 参与者类型
	 * @return
	 * </pre>
	 */
	@Override
	public List<String> findByAttrKeyValue(Map<String, Object> map,String partyType) {
		// Starts from the ids of every entity of partyType and intersects them with each attribute
		// match. The result holds only entities matching every key and every comma-separated
		// value. An empty map returns all ids of the type.
		List<String> entitys=PartyUtil.getIds(findByPartyType(partyType));
		List<PartyEntityPo> tmp=null;
		String[] mapValue = null;
		for(Map.Entry<String,Object> entry : map.entrySet()){
			// Each map value is cast to String. A value such as A,,B splits into A, an empty part
			// that is skipped, and B, so the entity must match both A and B for that key.
			mapValue=((String)entry.getValue()).split(",");
			for(String value : mapValue){
				if(StringUtils.isNotEmpty(value)){
					tmp=findByAttrKeyValue(entry.getKey(), value,partyType);
					// retainAll removes ids not found in this match, so the list only shrinks.
					// Each non-empty value costs one attribute query.
					entitys.retainAll(PartyUtil.getIds(tmp));
				}
			}
		}
		return entitys;
	}

	/**
	 * 
	 * <pre>
	 * 描述：获取多个组织路径下的所有数据 
	 * @param orgIdList 组织id集合
	 * @param type param partyType：参与者类型；格式：org、pos。
	 * @return
	 * </pre>
	 */
	@Override
	public List<PartyEntityTreePo> findByPath(List<String> orgIdList,String type) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		List<PartyEntityPo> partyEntityList = new ArrayList<>();
		if (StringUtil.isNotEmpty(type)) {
			// Same expansion as the hasSub branch of getTreeByType. Each given entity's path plus
			// % selects it and everything under it, and each hit is reloaded with get into a new
			// list.
			List<PartyEntityPo> poList = findByIds(orgIdList);
			List<String> idsLike = new ArrayList<>();
			for (PartyEntityPo po : poList) {
				idsLike.add(StringUtil.build(po.getPath(),"%"));
			}
			List<PartyEntityPo> partyEntityPos = findByKey("findByPath", "findIdsByPath", b().a("ids", idsLike).a("partyType", type).p());
			for (PartyEntityPo p : partyEntityPos) {
				partyEntityList.add(get(p.getId()));
			}
		}
		String name = "";
		// Label selection here compares case-sensitively, unlike the getTreeByType variants.
		if (PartyType.ORG.getValue().equals(type)) {
			name=StringUtil.build(PartyType.ORG.getLabel(), "树");
		} else if (PartyType.POSITION.getValue().equals(type)) {
			name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
		}
		groupTreeList = PartyEntityTreeBuilder.buildTreeNoRoot(partyEntityList,name);
		return groupTreeList;
	}
	
	@Override
	public List<PartyEntityTreePo> findTreeByIds(List<String> ids, String partyType,boolean needRoot) {
		// The tree is built from the result of BeanUtils.copy rather than from the list findByIds
		// returned.
		List<PartyEntityPo> entitys = (List<PartyEntityPo>)BeanUtils.copy(findByIds(ids));
		List<PartyEntityTreePo> entityTree ;
		if(needRoot){
			String name="";
			if(partyType.equals(PartyType.ORG.getValue())){
				name=StringUtil.build(PartyType.ORG.getLabel(), "树");
			}else if(partyType.equals(PartyType.POSITION.getValue())){
				name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
			}
			// With needRoot, the type label goes to buildTreeNoRoot. Without it, the plain build
			// is used and no label is passed.
			entityTree = PartyEntityTreeBuilder.buildTreeNoRoot(entitys,name);
		}else{
			entityTree = PartyEntityTreeBuilder.build(entitys);
		}
		
		return entityTree;
	}

	/**
	 * <pre>
	 * 描述：与 <code>getTreeByType(String type, List<String> ids)</code> 为对应关系的json树方法
	 * </pre>
	 * 
	 * @param type
	 * @param ids
	 * @return
	 */
	@Override
	public List<PartyEntityTreePo> findTreeByTypeAndFliterOrgJson(String type, List<String> ids) {
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();
		List<PartyEntityPo> partyEntityList = null;
		if (StringUtil.isNotEmpty(type)) {
			if (PartyType.ORG.getValue().equals(type)) {
				// Positions come from the FilterOrg query here, while organizations use the same
				// root query as getTreeByType.
				partyEntityList = findRootOrgByType(type);
			} else {
				// 其他
				partyEntityList = findRootPositionByTypeAndFilterOrg(type);
			}
		}
		List<PartyEntityPo> result = filterByIds(ids, partyEntityList);
		// buildFilter replaces the plain build used by getTreeByType(type, ids). The synthetic
		// root is still appended after the nodes.
		groupTreeList = PartyEntityTreeBuilder.buildFilter(result);
		String name = "参与者管理";
		if(PartyType.ORG.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.ORG.getLabel(), "树");
		}else if(PartyType.POSITION.getValue().equalsIgnoreCase(type)){
			name=StringUtil.build(PartyType.POSITION.getLabel(), "树");
		}
		PartyEntityTreePo rootGroup = PartyEntityTreeBuilder.buildRoot(name);
		groupTreeList.add(rootGroup);
		return groupTreeList;
	}

	/**
	 * <pre>
	 * 描述：findRootPositionByTypeAndFilterOrg
	 * </pre>
	 * @param type
	 * @return
	 */
	private List<PartyEntityPo> findRootPositionByTypeAndFilterOrg(String type) {
		return findByKey("findRootPositionByTypeAndFilterOrg", "", b().a("partyType", type).p());
	}

	/**
	 * <pre>
	 * 描述：获取指定层级的排序号
	 * @param partyType 类型
	 * @param depth 层级
	 * @param parentId 父Id
	 * @return
	 * </pre>
	 */
	@Override
	public long getMaxSNByPartyTypeAndDepth(String partyType,int depth,String parentId) {
		// A blank parentId becomes 0, so top-level entities share one counter per type and depth.
		// For example, type org, depth 2 and no parent give the key org.2.0.
		parentId = StringUtil.isBlank(parentId)?"0":parentId;
		String cacheKey =StringUtil.build(partyType,".",depth,".",parentId);
		long maxSn = getMaxSnByCache(cacheKey);
		// -1 means a cache miss or a disabled cache. Only then is the database asked for the
		// current maximum.
		if(maxSn==-1){
			maxSn = partyEntityQueryDao.getMaxSNByPartyTypeAndDepth(partyType,depth,parentId);
		}
		if(!isSkipCache() && isCacheOpenning()){
			// Caches maxSn + 1, so the next call for the same key gets the next number without a
			// query. If the DAO returns 5, this call returns 5 and caches 6; the following call
			// returns 6 and caches 7.
			getCache().set(getCacheName(), cacheKey, maxSn + 1);
		}
		return maxSn;
	}
	
	
	/**
	 * Returns the cached number for cacheKey, or -1 when caching is skipped or off or the cached
	 * value is empty. A cached value must be a Long for the cast.
	 */
	private long getMaxSnByCache(String cacheKey){
		if(!isSkipCache() && isCacheOpenning()){
			CacheObject cacheObject=getCache().get(getCacheName(), cacheKey, isCacheNullObject());
	 		Long l =(Long) cacheObject.getValue();
	 		if (BeanUtils.isNotEmpty(l)) {
				return new Long(l);
			}
		}
		return -1;
	}
	
	/**
	 * <pre>
	 * 描述：根据ids获取对应分类树型层级的列表
	 * @param ids 路径匹配集合
	 * @param partyType 参与者类型；格式：org、pos。
	 * @return
	 * </pre>
	 */
	@Override
	public List<PartyEntityPo> findIdsByPath(List<String> ids, String partyType) {
		// Unlike findByPath, the ids are passed straight through as path LIKE patterns, so the
		// caller builds them, for example by appending % to a path.
		return findByKey("findByPath", "findIdsByPath", b().a("ids", ids).a("partyType", partyType).p());
	}

	/**
	 * <pre>
	 * 描述：根据名称查询参与者
	 * </pre>
	 * @param userNames
	 * @param orgNames
	 * @param roleNames
	 * @param posNames
	 * @return
	 */
	@Override
	public Map<String, Map<String, Object>> findByNames(List<String> userNames, List<String> orgNames,
												List<String> roleNames, List<String> posNames) {
		// Each non-empty name list adds one entry under userData, orgData, roleData or posData.
		// Empty or null lists add no key at all.
		Map<String, Map<String, Object>> result = new HashMap<>();
		transferByNames(result, userNames, PartyType.EMPLOYEE.getValue(), "userData");
		transferByNames(result, orgNames, PartyType.ORG.getValue(), "orgData");
		transferByNames(result, roleNames,PartyType.ROLE.getValue(), "roleData");
		transferByNames(result, posNames,PartyType.POSITION.getValue(),"posData");
		return result;
	}

	/**
	 * For each name, runs a contains-style LIKE search (%name%) within partyType. The name maps to
	 * a list of maps holding id, name, alias and partyType. A name with no hits maps to an empty
	 * list, and a repeated name replaces its own entry with the same search result.
	 */
	public void transferByNames(Map<String, Map<String, Object>> result,List<String> names, String partyType, String key){
		if (BeanUtils.isNotEmpty(names)) {
			Map<String,Object> userMap = new HashMap<>();
			for (String name : names) {
				List<Map<String, String>> tempData = new ArrayList<>();
				List<PartyEntityPo> list = findByKey("findByName","findIdsByName",
						b().a("name", StringUtil.build("%" + name + "%")).a("partyType", partyType).p());
				for (PartyEntityPo entity : list) {
					Map<String, String> map = new HashMap<>();
					map.put("id", entity.getId());
					map.put("name", entity.getName());
					map.put("alias", entity.getAlias());
					map.put("partyType", entity.getPartyType());
					tempData.add(map);
				}
                userMap.put(name,tempData);
			}
			result.put(key, userMap);
		}
	}
	
}
