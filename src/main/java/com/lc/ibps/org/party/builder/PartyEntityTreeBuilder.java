/*
 * Turns party entity records into flat lists of tree nodes in which parent ids link the nodes and
 * "0" marks the top level. Several methods reattach an entity whose parent is missing from the
 * list to its nearest listed ancestor, found by walking its dot-separated path from the end. When
 * no ancestor is listed, the entity goes under "0". Some methods change the parentId of the
 * entities passed in, or remove elements from the list passed in.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PartyEntityTreeBuilder {

	/**
	 * The root gets id "0", the value the other methods use as the parent id of top-level nodes.
	 */
	public static PartyEntityTreePo buildRoot(String _name) {
		PartyEntityTreePo rootGroup = new PartyEntityTreePo();
		rootGroup.setName(_name);
		rootGroup.setIcon("ibps-icon-home");
		rootGroup.setId("0");
		return rootGroup;
	}

	public static PartyEntityTreePo buildRoot(String id, String _name) {
		PartyEntityTreePo rootGroup = new PartyEntityTreePo();
		rootGroup.setName(_name);
		rootGroup.setIcon("ibps-icon-home");
		rootGroup.setId(id);
		return rootGroup;
	}
	
	/**
	 * Copies fields one by one. Returns null for an empty entity, so list callers can receive null
	 * elements.
	 */
	public static PartyEntityTreePo build(PartyEntityPo entity) {
		if(BeanUtils.isEmpty(entity)) {
			return null;
		}
		
		PartyEntityTreePo entityTree = new PartyEntityTreePo();
		entityTree.setId(entity.getId());
		entityTree.setName(entity.getName());
		entityTree.setAlias(entity.getAlias());
		entityTree.setType(entity.getPartyType());
		entityTree.setParentId(entity.getParentId());
		entityTree.setDepth(entity.getDepth());
		entityTree.setPath(entity.getPath());
		entityTree.setCreateBy(entity.getCreateBy());
		entityTree.setCreateTime(entity.getCreateTime());
		entityTree.setUpdateBy(entity.getUpdateBy());
		entityTree.setUpdateTime(entity.getUpdateTime());
		// A name containing inline style markup is not copied to the title.
		if(!entity.getName().contains("style=")){
			entityTree.setTitle(entity.getName());
		}
		return entityTree;
	}

	/**
	 * Returns every entity. Each entity whose parent is neither "0" nor in the list is reattached
	 * in place. For example, path 1.2.3 with only 1 listed gets parent 1, because paths[1]=2 is
	 * checked first and then paths[0]=1.
	 */
	public static List<PartyEntityTreePo> buildFilter(List<PartyEntityPo> entityList) {
		List<PartyEntityTreePo> rsList = new ArrayList<PartyEntityTreePo>();
		List<String> adjustment = new ArrayList<String>();
		adjustment.add("0");
		for (PartyEntityPo adjustmentEntity : entityList) {
			adjustment.add(adjustmentEntity.getId());
		}
		out: for (PartyEntityPo entity : entityList) {
			String parentId = entity.getParentId();
			if (adjustment.contains(parentId)) {// 父节点在列表中或为根节点
				rsList.add(build(entity));
			} else {
				String path = entity.getPath();
				String[] paths = path.split("\\.");
				// The search starts at length-2 because the last path segment is the entity's own
				// id.
				for (int i = paths.length - 2; i >= 0; i--) {
					if (adjustment.contains(paths[i])) {// 树中存在父节点
						entity.setParentId(paths[i]);
						rsList.add(build(entity));
						continue out;
					}
				}
				entity.setParentId("0");
				rsList.add(build(entity));
			}
		}
		return rsList;
	}

	/**
	 * Returns only the top-level nodes: those with parent "0", plus those whose parent and all
	 * path ancestors are absent from the list, which are reset to "0". Nodes with a listed parent
	 * or a listed ancestor are left out.
	 */
	public static List<PartyEntityTreePo> buildTree(List<PartyEntityTreePo> list) {
		List<PartyEntityTreePo> rsList = new ArrayList<PartyEntityTreePo>();
		List<String> adjustment = new ArrayList<String>();
		adjustment.add("0");
		for (PartyEntityTreePo adjustmentEntity : list) {
			adjustment.add(adjustmentEntity.getId());
		}
		out: for (PartyEntityTreePo entity : list) {
			String parentId = entity.getParentId();
			if ("0".equals(parentId)) {// 根节点
				rsList.add(entity);
			} else {
				if (!adjustment.contains(parentId)) {
					String path = entity.getPath();
					String[] paths = path.split("\\.");
					for (int i = paths.length - 2; i >= 0; i--) {
						if (adjustment.contains(paths[i])) {// 树中存在父节点
							continue out;
						}
					}
					entity.setParentId("0");
					rsList.add(entity);
				}
			}
		}
		return rsList;
	}

	/**
	 * Appends a root with id "0", labelled with the position type label followed by 树.
	 */
	public static List<PartyEntityTreePo> buildTreeWithRoot(List<PartyEntityTreePo> list) {
		List<PartyEntityTreePo> treeList = buildTree(list);
		treeList.add(buildRoot(StringUtil.build(PartyType.POSITION.getLabel(),"树")));
		return treeList;
	}

	public static List<PartyEntityTreePo> build(List<PartyEntityPo> entityList) {
		List<PartyEntityTreePo> rsList = new ArrayList<PartyEntityTreePo>();
		if (BeanUtils.isEmpty(entityList)) {
			return rsList;
		}
		for (PartyEntityPo entity : entityList) {
			rsList.add(build(entity));
		}
		return rsList;
	}

	/**
	 * Modifies the input list. When _pid is "0", the first entity is taken as the start: it and
	 * its subtree are added, then every remaining entity with parent "0" and its subtree.
	 * Otherwise the entity with id _pid becomes the top node with its descendants. Returns an
	 * empty list when no entity matches.
	 */
	public static List<PartyEntityTreePo> buildSub(List<PartyEntityPo> entityList, String _pid) {
		List<PartyEntityPo> tmpEntityList = new ArrayList<PartyEntityPo>();
		for (Iterator<PartyEntityPo> it = entityList.iterator(); it.hasNext();) {
			PartyEntityPo entity = it.next();
			if (entity.getId().equals(_pid) || "0".equals(_pid)) {
				entity.setParentId("0");
				tmpEntityList.add(entity);
				// The start entity is removed so later descendant searches do not return it again.
				it.remove();
				if ("0".equals(_pid)) tmpEntityList.addAll(findByPid(entityList, entity.getId()));
				List<PartyEntityPo> tmpList = findByPid(entityList,
						"0".equals(_pid) ? "0" : entity.getId());
				tmpEntityList.addAll(tmpList);
				break;
			}
		}
		List<PartyEntityTreePo> rsList = new ArrayList<PartyEntityTreePo>();
		for (PartyEntityPo entity : tmpEntityList) {
			rsList.add(build(entity));
		}
		return rsList;
	}

	/**
	 * Depth-first: each child is added immediately followed by its own descendants.
	 */
	private static List<PartyEntityPo> findByPid(List<PartyEntityPo> entityList, String _pid) {
		List<PartyEntityPo> tmpEntityList = new ArrayList<PartyEntityPo>();
		for (PartyEntityPo entity : entityList) {
			if (entity.getParentId().equals(_pid)) {
				tmpEntityList.add(entity);
				tmpEntityList.addAll(findByPid(entityList, entity.getId()));
			}
		}
		return tmpEntityList;
	}
	
	public static List<PartyEntityTreePo> buildTreeNoRoot(List<PartyEntityPo> entitys, String name){
		if(BeanUtils.isEmpty(entitys)) {
			return new ArrayList<PartyEntityTreePo>();
		}
		List<PartyEntityTreePo> entityTree = new ArrayList<PartyEntityTreePo>();
		//实体ID-实体Map
		Map<String,PartyEntityPo> entityMap = new HashMap<String,PartyEntityPo>();
		//上级非实际数据，重设为0
		List<PartyEntityPo> topEntitys = new ArrayList<PartyEntityPo>();
		//上级实际存在的数据
		List<PartyEntityPo> subEntitys = new ArrayList<PartyEntityPo>();
		for(PartyEntityPo po : entitys) {
			entityMap.put(po.getId(), po);
		}
		for(PartyEntityPo po : entitys) {
			PartyEntityPo topEntity = entityMap.get(po.getParentId());
			if(BeanUtils.isEmpty(topEntity)) {
				topEntitys.add(po);
				continue;
			}
			subEntitys.add(po);
		}
		for(Iterator<PartyEntityPo> iter = topEntitys.iterator();iter.hasNext();){
			PartyEntityPo po = iter.next();
			String[] idAry = po.getPath().split("\\.");
			// A path of at most two segments has no ancestor beyond the missing parent, so the
			// entity goes straight to "0".
			if(idAry.length<=2) {
				po.setParentId("0");
				continue;
			}
			//向上查找是否有父节点存在
		    for(int i=idAry.length-2; i>0; i--){
		    	PartyEntityPo parentPo = entityMap.get(idAry[i-1]);
		    	if(BeanUtils.isNotEmpty(parentPo)){
				    // Moving a reattached entity to subEntitys keeps topEntitys limited to
				    // entities under "0".
				    iter.remove();
		    		po.setParentId(parentPo.getId());
		    		subEntitys.add(po);
		    		break;
		    	}else{
		    		po.setParentId("0");
			    }
		    }
		}
		
		entityTree.add(PartyEntityTreeBuilder.buildRoot(name));
		entityTree.addAll(PartyEntityTreeBuilder.build(topEntitys));
		entityTree.addAll(PartyEntityTreeBuilder.build(subEntitys));
		
		return entityTree;
	}
	
	/**
	 * Keeps only entities whose parent is not in ids and sets their parent to "0". Entities whose
	 * parent is in ids are dropped. Appends the root last.
	 */
	public static List<PartyEntityTreePo> buildTree4Assignation(List<PartyEntityPo> entitys, List<String> ids, String name){
		List<PartyEntityTreePo> groupTreeList = build(entitys);
		for (Iterator<PartyEntityTreePo> iterator = groupTreeList.iterator();iterator.hasNext();){
			PartyEntityTreePo po=iterator.next();
		    if(!ids.contains(po.getParentId())){
		    	po.setParentId("0");
		    }else{
			    iterator.remove();
			}		     
		}
		groupTreeList.add(PartyEntityTreeBuilder.buildRoot(name));
		return groupTreeList;
	}
}
