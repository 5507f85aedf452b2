/*
 * Maintains a tree of menu resources, where each node stores a parent id and a dot-joined path of
 * ancestor ids, plus each user's ordered list of favourite menus. Create and update both pass
 * through setPath so the path always follows the parent's path. Moves, deletes, imports and
 * sub-menu syncs walk the children level by level with findByParentId and re-save each node,
 * fixing its parent, system id or order number. Favourite operations check the caller's role
 * grants unless the caller is a super user, then create, remove or renumber rows keyed by user and
 * resource id. Cache eviction also clears per-user permission caches, because a resource change
 * alters what users can see.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.auth.persistence.dao.ResourcesDao;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.persistence.vo.ResourcesXml;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;
import com.lc.ibps.org.auth.repository.ResourcesRepository;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;
import com.lc.ibps.org.auth.repository.impl.ResourcesRepositoryImpl;
import com.lc.ibps.org.auth.repository.impl.SubSystemRepositoryImpl;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Resources extends AbstractDomain<String, ResourcesPo> {

	private static final long serialVersionUID = 3393917969801949256L;
	
	/**
	 * Every collaborator is injected through the setters below, so none is set until the container
	 * has wired the bean.
	 */
	private ResourcesDao resourcesDao;
	private ResourcesQueryDao resourcesQueryDao;
	private ResourcesRepository resourcesRepository;
	private AuthApiGrant authApiGrant;
	private ResourcesFavorites resourcesFavorites;
	private DefaultPartyRoleRepository roleRepository;
	private RoleResourceRepository roleResourceRepository;
	private ResourcesFavoritesRepository resourcesFavoritesRepository;

	@Autowired
	public void setResourcesDao(ResourcesDao resourcesDao) {
		this.resourcesDao = resourcesDao;
	}

	@Autowired
	public void setResourcesQueryDao(ResourcesQueryDao resourcesQueryDao) {
		this.resourcesQueryDao = resourcesQueryDao;
	}

	@Autowired
	public void setResourcesRepository(ResourcesRepository resourcesRepository) {
		this.resourcesRepository = resourcesRepository;
	}

	@Autowired
	public void setAuthApiGrant(AuthApiGrant authApiGrant) {
		this.authApiGrant = authApiGrant;
	}

	@Autowired
	public void setResourcesFavorites(ResourcesFavorites resourcesFavorites) {
		this.resourcesFavorites = resourcesFavorites;
	}

	@Autowired
	public void setRoleRepository(DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

	@Autowired
	public void setRoleResourceRepository(RoleResourceRepository roleResourceRepository) {
		this.roleResourceRepository = roleResourceRepository;
	}

	@Autowired
	public void setResourcesFavoritesRepository(ResourcesFavoritesRepository resourcesFavoritesRepository) {
		this.resourcesFavoritesRepository = resourcesFavoritesRepository;
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected boolean isCreateEvictable() {
		// Returning true lets a create clear the resource cache entries under the cache name
		// below.
		return true;
	}

	@Override
	public Class<ResourcesPo> getPoClass() {
		return ResourcesPo.class;
	}

	@Override
	protected IDao<String, ResourcesPo> getInternalDao() {
		return resourcesDao;
	}	

	
	@Override
	protected IQueryDao<String, ResourcesPo> getInternalQueryDao() {
		return resourcesQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	@Override
	public void create(ResourcesPo resources) {
		// The id and path must be set before the insert, because the path ends with the node's own
		// id.
		this.setPath(resources);
		super.create(resources);
	}

	@Override
	protected void updateInternal(ResourcesPo resources) {
		// The path is recomputed from the current parent before saving, and the sub-menu sync runs
		// after the save so it reads the stored row.
		this.setPath(resources);
		super.updateInternal(resources);
		this.syncSubMenu(resources);
	}

	/**
	 * 同步子子菜单。
	 * 
	 * @param resources
	 */
	private void syncSubMenu(ResourcesPo resources) {
		// A blank sync sign or "E" leaves the children untouched. "C" on a node hidden from the
		// menu lifts its direct children to its own parent. Any other sign is copied into
		// displayInMenu on every node returned by the path lookup.
		String id = resources.getId();
		String syncSign = resources.getSyncSign();

		// 是否同步下級菜单
		if (StringUtil.isBlank(syncSign) || "E".equals(syncSign)) {
			
			return;
		}
		// The reads are bracketed by setForUpdate and removeForUpdate, the same pairing this class
		// uses around its other lookups.
		resourcesRepository.setForUpdate();
		ResourcesPo po = resourcesRepository.get(id);
		Boolean displayInMenu=("Y".equals(po.getDisplayInMenu()))?true:false;
		
		List<ResourcesPo> poList = !displayInMenu && "C".equals(syncSign) ? resourcesRepository.findByParentId(id) : resourcesRepository.findByPath(po.getPath());
		resourcesRepository.removeForUpdate();
		
		// The node itself is dropped from the list so only the other nodes are re-saved.
		poList.remove(po);
		//不在菜单中显示且同步标识为C时，子菜单上移至其父节点
		if(!displayInMenu &&"C".equals(syncSign) ){
			// Each child gets this node's parent id and a new order number, and its own subtree is
			// re-saved.
			updatePath(po.getParentId(), poList);
		}else{
			for(ResourcesPo spo : poList){
				spo.setDisplayInMenu(syncSign);
				this.save(spo);
			}
		}
	}

	private void setPath(ResourcesPo resources) {
		// A new id is assigned here when none is given, because the path is built from it.
		if(BeanUtils.isEmpty(resources.getId())) {
			resources.setId(UniqueIdUtil.getId());
		}
		String pid = resources.getParentId();
		resourcesRepository.setForUpdate();
		ResourcesPo presources = resourcesRepository.get(pid);
		resourcesRepository.removeForUpdate();
		// With no parent row the node is a root and its path is just its id. For example, a parent
		// path "r1.r2" and id "r3" give "r1.r2.r3".
		if (BeanUtils.isEmpty(presources)) {
			resources.setPath(resources.getId());
		} else {
			resources.setPath(StringUtil.build(presources.getPath(), ".", resources.getId()));
		}
	}

	/**
	 * 移动时改变显示顺序
	 * 
	 * @param targetId
	 * @param resources
	 */
	public void move(String targetId, ResourcesPo resources) {
		// targetId must be non-null. The value "0" means moving to the top level, so the parent
		// becomes "0" and the path is only the node's id.
		if (targetId.equals("0")) {
			resources.setParentId(targetId);
			resources.setPath(resources.getId());
			// If the order number already exists under the new parent, the node goes last: if
			// getMaxSn returns 4, sn becomes 5.
			if (resourcesRepository.isSnExists(resources)) {
				resources.setSn(resourcesRepository.getMaxSn(targetId, resources.getSystemId()) + 1);
			}
		} else {
			ResourcesPo target = resourcesRepository.get(targetId);
			resources.setParentId(target.getId());
			// A target with an empty path is handled like a root, so the moved node's path is just
			// its own id.
			if (StringUtil.isNotEmpty(target.getPath())) {
				resources.setPath(StringUtil.build(target.getPath(), ".", resources.getId()));
			} else {
				resources.setPath(resources.getId());
			}
			if (resourcesRepository.isSnExists(resources)) {
				resources.setSn(resourcesRepository.getMaxSn(targetId, resources.getSystemId()) + 1);
			}
		}
		this.update(resources);
		
		resourcesRepository.setForUpdate();
		// The direct children are read after the node is saved, then pushed down the tree with the
		// node's system id.
		List<ResourcesPo> poList = resourcesRepository.findByParentId(resources.getId());
		resourcesRepository.removeForUpdate();
		
		this.updateSystemIdPath(resources.getSystemId(), resources.getId(), poList);
	}

	/**
	 * 移动时更新子资源的所属系统
	 * 
	 * @param systemId
	 * @param spid
	 * @param poList
	 */
	private void updateSystemIdPath(String systemId, String spid, List<ResourcesPo> poList) {
		// Recurses depth-first. Each child keeps this node as parent, takes the new system id, is
		// updated, and then its own children are handled the same way.
		if (BeanUtils.isEmpty(poList))
			return;
		List<ResourcesPo> spoList = null;
		for (ResourcesPo spo : poList) {
			spo.setParentId(spid);
			spo.setSystemId(systemId);
			this.update(spo);
			
			resourcesRepository.setForUpdate();
			spoList = resourcesRepository.findByParentId(spo.getId());
			resourcesRepository.removeForUpdate();
			
			this.updateSystemIdPath(systemId, spo.getId(), spoList);
		}
	}

	/**
	 * 批量更新资源的顺序
	 * 
	 * @param ids
	 */
	public void saveSort(String[] ids) {
		// Array position gives the order number, starting at 1: ["x","y"] stores x as 1 and y as
		// 2.
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			int sn = i + 1;
			this.update("updateSn", id, b().a("id", id).a("sn", sn).p());
		}

	}

	/**
	 * 删除资源，子资源上移至其父节点。
	 */
	@Override
	protected void deleteInternal(String id) {
		// A blank id returns without deleting anything.
		if (BeanUtils.isEmpty(id))
			return;
		
		ResourcesPo po = null;
		List<ResourcesPo> poList = null;
		
		// The node and its direct children are read before anything changes, because updatePath
		// needs the node's parent id.
		resourcesRepository.setForUpdate();
		po = resourcesRepository.get(id);
		poList = resourcesRepository.findByParentId(id);
		resourcesRepository.removeForUpdate();
		
		// Children move up to the deleted node's parent before the row is removed. API grants
		// keyed by the node's alias are removed as well.
		this.updatePath(po.getParentId(), poList);
		authApiGrant.deleteByGrantTypeAndGrantKey(ApiGrantType.RES.getValue(), po.getAlias());

		super.deleteInternal(id);
	}

	/**
	 * 更新顺序。
	 * 
	 * @param spid
	 * @param poList
	 */
	private void updatePath(String spid, List<ResourcesPo> poList) {
		// For each child, the new order number is one more than the current maximum under the new
		// parent and system, so repeated children are stacked at the end: maxima 3 and then 4 give
		// 4 and 5. Grandchildren are then re-saved under their unchanged parent.
		if (BeanUtils.isEmpty(poList)) {
			return;
		}
		
		List<ResourcesPo> spoList = null;
		for (ResourcesPo spo : poList) {
			spo.setParentId(spid);
			spo.setSn(resourcesRepository.getMaxSn(spo.getParentId(), spo.getSystemId()) + 1);
			this.update(spo);
			
			resourcesRepository.setForUpdate();
			spoList = resourcesRepository.findByParentId(spo.getId());
			resourcesRepository.removeForUpdate();
			
			this.updatePath(spo.getId(), spoList);
		}
	}

	/**
	 * @param aryIds
	 * @param cascade 是否级联删除
	 */
	public void deleteByIds(String[] aryIds, boolean cascade) {
		if (BeanUtils.isEmpty(aryIds))
			return;
		// 不级联按批量删除处理，否则按单个删除
		if (cascade) {
			ResourcesPo po = null;
			List<ResourcesPo> poList = null;
			
			for (String id : aryIds) {
				po = resourcesRepository.get(id);
				poList = resourcesRepository.findByPath(po.getPath());
				
				for (ResourcesPo spo : poList) {
					this.delete(spo.getId());
				}
			}
		} else {
			this.deleteByIds(aryIds);
		}
	}

    public void importRes(InputStream is, String subSysId, String pid, boolean cover) throws UnsupportedEncodingException, JAXBException {
		// Only the root element's XML is passed on, and it is parsed again by JAXB in the string
		// overload.
		Document doc = Dom4jUtil.loadXml(is);
		Element root = doc.getRootElement();
		String xmlStr = root.asXML();
		this.importRes(xmlStr, subSysId, pid, cover);
	}

	public void importRes(String xmlData, String subSysId, String pid, boolean cover) throws UnsupportedEncodingException, JAXBException {
		// If unmarshalling yields nothing, nothing is imported.
		ResourcesXml resXml = (ResourcesXml) JAXBUtil.unmarshall(xmlData, ResourcesXml.class);
		if (BeanUtils.isNotEmpty(resXml)) {
			this.createResource(resXml, subSysId, pid, cover);
		}
	}

	private void createResource(ResourcesXml resXml, String subSysId, String pid, boolean cover) {
		// A node without an alias is treated as a container: only its children are imported, under
		// the given pid.
		if (StringUtil.isEmpty(resXml.getAlias())) {
			this.createSubResource(resXml.getResources(), subSysId, pid, cover);
			return;
		}
		
		resourcesRepository.setForUpdate();
		// Existing resources are matched by system id plus alias. A missing match is created with
		// a fresh id. An existing match is overwritten only when cover is true, otherwise it is
		// kept as is.
		ResourcesPo po = resourcesRepository.getBySystemIdAlias(subSysId, resXml.getAlias());
		resourcesRepository.removeForUpdate();
		
		if (BeanUtils.isEmpty(po)) {
			po = new ResourcesPo();
			po.setId(UniqueIdUtil.getId());
			this.setResValues(resXml, subSysId, pid, po);
			this.create(po);
		} else {
			if (cover) {
				this.setResValues(resXml, subSysId, pid, po);
				this.update(po);
			}
		}
		// Children are attached to this node's id whether it was created, overwritten or kept.
		this.createSubResource(resXml.getResources(), subSysId, po.getId(), cover);
	}

	private void setResValues(ResourcesXml resXml, String subSysId, String pid, ResourcesPo po) {
		po.setName(resXml.getName());
		po.setAlias(resXml.getAlias());
		po.setIcon(resXml.getIcon());
		po.setResourceType(resXml.getResourceType());
		po.setDisplayInMenu(resXml.getDisplayInMenu());
		po.setIsFolder(resXml.getIsFolder());
		po.setIsOpen(resXml.getIsOpen());
		po.setDefaultUrl(resXml.getDefaultUrl());
		po.setDesc(resXml.getDesc());
		po.setSystemId(subSysId);
		po.setSn(resXml.getSn());
		po.setBgColor(resXml.getBgColor());
		po.setTenantType(resXml.getTenantType());
		// An unknown pid makes the node a root under "0". When the parent has the same alias as
		// the imported node, parent id and path are left as they were.
		ResourcesPo ppo = resourcesRepository.get(pid);
		if (BeanUtils.isEmpty(ppo)) {
			po.setParentId("0");
			po.setPath(po.getId());
		} else {
			if (!resXml.getAlias().equals(ppo.getAlias())) {
				po.setParentId(pid);
				po.setPath(StringUtil.build(ppo.getPath(), ".", po.getId()));
			}
		}

		// A clashing order number is moved past the current maximum under the same parent and
		// system.
		if (resourcesRepository.isSnExists(po)) {
			po.setSn(resourcesRepository.getMaxSn(po.getParentId(), po.getSystemId()) + 1);
		}
	}

	private void createSubResource(List<ResourcesXml> subXmlList, String subSysId, String pid, boolean cover) {
		// A null or empty child list ends the recursion.
		if (BeanUtils.isEmpty(subXmlList))
			return;
		for (ResourcesXml subXml : subXmlList) {
			this.createResource(subXml, subSysId, pid, cover);
		}
	}


    //---------------------------------收藏菜单------------------------------------
    /**
     * 保存菜单收藏
     *
     * @param currentUserId 当前用户ID
     * @param ids           资源ID组
     */
    public void saveFavorites(String currentUserId, String[] ids) {

        // An empty id array is rejected before any work is done.
        if (BeanUtils.isEmpty(ids)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU.getCode(),
                    StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU.getText());
        }
        //如果不是超级管理员，判断设置的菜单，是否是公共菜单
        if (!ContextUtil.isSuper()) {
        	List<String> roleIds = new ArrayList<String>();
        	Set<String> idsSet = new HashSet<String>();
        	for (String id : ids) {
				idsSet.add(id);
			}
        	//查询出当前用户对应的角色id
        	List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(ContextUtil.getCurrentUserId());
        	for (DefaultPartyRolePo defaultPartyRolePo : userRoles) {
    			roleIds.add(defaultPartyRolePo.getId());
    		}
        	List<RoleResourcePo> rolePcResources = roleResourceRepository.findResIdsByPcResRoleIds(roleIds);
        	Boolean sign = false;
   			for (RoleResourcePo roleResourcePo : rolePcResources) {
   				//根据查询出的菜单id和传入的sql的菜单id进行对比
   				if (idsSet.contains(roleResourcePo.getResId())) {
   					sign=true;
				}
			}
   			if (!sign) {
   				throw new BaseException(StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_SET_COMMON_MENUS.getCode(),
   	                    StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_SET_COMMON_MENUS.getText());
			}
		}
        //获取当前用户最后一条收藏菜单的收藏顺序
        ResourcesFavoritesPo lastFavoritesPo = resourcesFavoritesRepository.getLastByCreateBy(currentUserId);
        // New favourites continue numbering after the user's last one: if the last sn is 7, the
        // next two get 8 and 9.
        int sn = 0;
        if (BeanUtils.isNotEmpty(lastFavoritesPo)) {
            sn = lastFavoritesPo.getSn();
        }
        StringBuilder hasFavoritiesName = new StringBuilder();
        ResourcesFavoritesPo favoritesPo = null;
        ResourcesFavoritesPo tmpBpmFavoritesPo = null;
        for (String resId : ids) {
            tmpBpmFavoritesPo = resourcesFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", currentUserId).a("resId", resId).p());
            if (BeanUtils.isNotEmpty(tmpBpmFavoritesPo)) {
                hasFavoritiesName.append(loadResName(resId)).append(",");
            }
            // Once any id is found already favourited, every later id is skipped. Rows created
            // before it stay, and the names found are collected for the error.
            if (hasFavoritiesName.length() > 0) {
                continue;
            }
            favoritesPo = new ResourcesFavoritesPo();
            favoritesPo.setResId(resId);
            favoritesPo.setCreateBy(currentUserId);
            favoritesPo.setSn(++sn);
            resourcesFavorites.create(favoritesPo);
        }
        // The error message lists the resource names, each followed by a comma, and then the
        // status text.
        if (hasFavoritiesName.length() > 0) {
            hasFavoritiesName.append(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getText());
            throw new BaseException(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getCode(), hasFavoritiesName.toString());
        }
    }

    /**
     * 取消菜单的收藏
     *
     * @param currentUserId 用户ID
     * @param ids           资源ID组
     */
    public void removeFavorites(String currentUserId, String[] ids) {
        if (BeanUtils.isEmpty(ids)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_UNFAVORITE_MENU.getCode(),
                    StateEnum.ERROR_SYSTEM_RESOURCES_UNFAVORITE_MENU.getText());
        }
        //如果不是超级管理员，判断取消收藏的菜单，是否属于公共菜单
        if (!ContextUtil.isSuper()) {
        	List<String> roleIds = new ArrayList<String>();
        	Set<String> idsSet = new HashSet<String>();
        	for (String id : ids) {
				idsSet.add(id);
			}
        	//查询出当前用户对应的角色id
        	List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(ContextUtil.getCurrentUserId());
        	for (DefaultPartyRolePo defaultPartyRolePo : userRoles) {
    			roleIds.add(defaultPartyRolePo.getId());
    		}
        	List<RoleResourcePo> rolePcResources = roleResourceRepository.findResIdsByPcResRoleIds(roleIds);
        	Boolean sign = false;
   			for (RoleResourcePo roleResourcePo : rolePcResources) {
   				//根据查询出的公共菜单id和传入的sql的菜单id进行对比
   				if (idsSet.contains(roleResourcePo.getResId())) {
   					sign=true;
				}
			}
   			if (!sign) {
   				throw new BaseException(StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_CANCEL_COMMON_MENUS.getCode(),
   	                    StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_CANCEL_COMMON_MENUS.getText());
			}
		}
        
        StringBuilder hasFavoritiesName = new StringBuilder();
        // A single object is reused for every removal, with only the resource id changed each
        // time.
        ResourcesFavoritesPo favoritesPo = new ResourcesFavoritesPo();
        favoritesPo.setCreateBy(currentUserId);
        //循环判断传入的  收藏菜单数组，
        ResourcesFavoritesPo tmpBpmFavoritesPo = null;
        for (String resId : ids) {
            tmpBpmFavoritesPo = resourcesFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", currentUserId).a("resId", resId).p());
            // Ids that are not favourited are named in the error. After the first one, the removal
            // of later ids is skipped.
            if (BeanUtils.isEmpty(tmpBpmFavoritesPo)) {
                hasFavoritiesName.append(loadResName(resId)).append(",");
            }
            if (hasFavoritiesName.length() > 0) {
                continue;
            }
            
            favoritesPo.setResId(resId);
            
            //移除，收藏的菜单
            resourcesFavorites.removeByResIdCreateBy(favoritesPo);
        }
        if (hasFavoritiesName.length() > 0) {
            hasFavoritiesName.append(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getText());
            throw new BaseException(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getCode(), hasFavoritiesName.toString());
        }
    }

    private String loadResName(String resId) {
        ResourcesPo po = resourcesRepository.get(resId);
        // Falls back to the raw id when the resource row no longer exists.
        return BeanUtils.isEmpty(po) ? resId : po.getName();
    }

    /**
     * <pre>
     * 收藏排序
     * 排序类型：上、下、顶、底
     * </pre>
     *
     * @param currentUserId 用户ID
     * @param sort          排序类型： up上、down下、first顶、last底
     * @param ids           ID组
     */
    @SuppressWarnings("unused")
    public void sortFavorites(String currentUserId, String sort, String[] ids) {
        if (BeanUtils.isEmpty(ids)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getCode(),
                    StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getText());
        }
        List<ResourcesFavoritesPo> leftRightFavoritesList = null;
        ResourcesFavoritesPo leftRightFavoritesPo = null;
        String leftRightSqlKey = null;
        String leftRightCacheSqlKey = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currentUserId", currentUserId);
        String direct = "";
        // "up" and "first" are checked against the first id, and "down" and "last" against the
        // last id. A neighbour is then looked up on the matching side of that entry's sn. Any
        // other sort value is rejected.
        if ("up".equalsIgnoreCase(sort) || "first".equalsIgnoreCase(sort)) {
            params.put("resId", ids[0]);
            leftRightSqlKey = "findLeftByCreateBySn";
            leftRightCacheSqlKey = "findLeftIdsByCreateBySn";
            direct = "第";
        } else if ("down".equalsIgnoreCase(sort) || "last".equalsIgnoreCase(sort)) {
            params.put("resId", ids[ids.length - 1]);
            leftRightSqlKey = "findRightByCreateBySn";
            leftRightCacheSqlKey = "findRightIdsByCreateBySn";
            direct = "最后";
        } else {
            throw new BaseException(StateEnum.ERROR_SYSTEM_SORT_TYPE_NOT_SUPPORTED.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_SORT_TYPE_NOT_SUPPORTED.getText(), sort), sort);
        }
        ResourcesFavoritesPo favoritesPo = resourcesFavoritesRepository.getByResIdCreateBy(params);
        if (BeanUtils.isEmpty(favoritesPo)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getCode(),
                    StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getText());
        }
        params.clear();
        params.put("currentUserId", currentUserId);
        params.put("sn", favoritesPo.getSn());
        leftRightFavoritesList = resourcesFavoritesRepository.findLeftRight(leftRightSqlKey, leftRightCacheSqlKey, params);
        // An empty neighbour list means the entry is already at that end, and the direction word
        // is put into the error.
        if (BeanUtils.isEmpty(leftRightFavoritesList)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_ALREADY_ONE_CANNOT_MOVE.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_ALREADY_ONE_CANNOT_MOVE.getText(), direct), direct);
        }
        leftRightFavoritesPo = leftRightFavoritesList.get(0);
        String[] resIdArray = new String[ids.length + 1];
        int startSn = 0;
        // "up" gives the ids consecutive numbers starting at the neighbour's sn, and the neighbour
        // takes the next one. For example, if C has sn 3 and the neighbour B has sn 2, the array
        // [C,B] stores C as 2 and B as 3.
        if ("up".equalsIgnoreCase(sort)) {
            // 获取基准项的seq
            startSn = leftRightFavoritesPo.getSn();
            System.arraycopy(ids, 0, resIdArray, 0, ids.length);
            resIdArray[resIdArray.length - 1] = leftRightFavoritesPo.getResId();
            // 按顺序移动
            stepMove(currentUserId, resIdArray, startSn);
        } else if ("down".equalsIgnoreCase(sort)) {
            // 获取基准项的seq
            params.clear();
            params.put("currentUserId", currentUserId);
            params.put("resId", ids[0]);
            // "down" starts numbering at the first id's sn, with the neighbour placed in front.
            // For example, if A has sn 1 and neighbour B has sn 2, the array [B,A] stores B as 1
            // and A as 2.
            favoritesPo = resourcesFavoritesRepository.getByResIdCreateBy(params);
            if (BeanUtils.isEmpty(favoritesPo)) {
                throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getCode(),
                        StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getText());
            }
            startSn = favoritesPo.getSn();
            System.arraycopy(ids, 0, resIdArray, 1, ids.length);
            resIdArray[0] = leftRightFavoritesPo.getResId();
            stepMove(currentUserId, resIdArray, startSn);
        } else if ("first".equalsIgnoreCase(sort)) {
            // 将id移至第一位，其余顺序不变
            params.put("sn", 0);
            // params still holds the current user, with sn set to 0, so this query uses the same
            // right-side lookup with 0 as its bound. Numbering restarts at the sn of the first
            // returned entry.
            List<ResourcesFavoritesPo> all = resourcesFavoritesRepository.findLeftRight("findRightByCreateBySn", "findRightIdsByCreateBySn", params);
            startSn = all.get(0).getSn();
            Set<String> sortResIdSet = new HashSet<String>();
            /**
             * 利用复用FavoritesPo
             * 避免出现大量new FavoritesPo
             */
            ResourcesFavoritesPo updateBpmFavoritesPo = new ResourcesFavoritesPo();
            // The chosen ids take the lowest numbers in the given order. The remaining entries
            // follow in their existing order, skipping ids already renumbered.
            for (String resId : ids) {
                sortResIdSet.add(resId);
                stepMove(currentUserId, resId, startSn++, updateBpmFavoritesPo);
            }
            for (ResourcesFavoritesPo po : all) {
                if (sortResIdSet.contains(po.getResId())) {
                    continue;
                }
                stepMove(currentUserId, po.getResId(), startSn++, updateBpmFavoritesPo);
            }
        } else if ("last".equalsIgnoreCase(sort)) {
            // 将要最终移动的id放到排序最后,其余id顺序不变
            // 把所有的都查出来
            params.put("sn", 0);
            // Same query as for "first", but numbering counts down from the sn of the last
            // returned entry.
            List<ResourcesFavoritesPo> all = resourcesFavoritesRepository.findLeftRight("findRightByCreateBySn", "findRightIdsByCreateBySn", params);
            //获取所有中最后一项的sn
            startSn = all.get(all.size() - 1).getSn();
            //用于保存哪些resId已被处理过的
            Set<String> sortResIdSet = new HashSet<String>();
            /**
             * 利用复用FavoritesPo
             * 避免出现大量new FavoritesPo
             */
            ResourcesFavoritesPo updateResourcesFavoritesPo = new ResourcesFavoritesPo();
            // Walking both lists backwards keeps the chosen ids in their given order at the end.
            // For example, with numbers up to 5 and ids [X,Y], Y gets 5 and X gets 4, and the rest
            // fill downward from 3.
            for (int i = ids.length - 1; i >= 0; i--) {
                sortResIdSet.add(ids[i]);
                stepMove(currentUserId, ids[i], startSn--, updateResourcesFavoritesPo);
            }
            for (int i = all.size() - 1; i >= 0; i--) {
                if (sortResIdSet.contains(all.get(i).getResId())) {
                    /**
                     * 如果包含说明此项已被处理过
                     */
                    continue;
                }
                stepMove(currentUserId, all.get(i).getResId(), startSn--, updateResourcesFavoritesPo);
            }
        }
    }

    /**
     * 步长移动
     *
     * @param currentUserId              用户ID
     * @param resId                      资源ID
     * @param startSn                    起始序号
     * @param updateResourcesFavoritesPo 收藏数据对象
     */
    private void stepMove(String currentUserId, String resId, int startSn, ResourcesFavoritesPo updateResourcesFavoritesPo) {
        // Writes one order number for one resource. The caller's object is reused, so every field
        // is reset on each call.
        updateResourcesFavoritesPo.setSn(startSn);
        updateResourcesFavoritesPo.setResId(resId);
        updateResourcesFavoritesPo.setCreateBy(currentUserId);
        resourcesFavorites.updateByResIdCreateBy(updateResourcesFavoritesPo);
    }

    /**
     * 步长移动
     *
     * @param currentUserId 用户ID
     * @param resIdArray    资源ID数组
     * @param startSn       起始序号
     */
    private void stepMove(String currentUserId, String[] resIdArray, int startSn) {
        ResourcesFavoritesPo updateResourcesFavoritesPo = new ResourcesFavoritesPo();
        // Assigns consecutive numbers from startSn in array order, one update per resource.
        for (String resId : resIdArray) {
            updateResourcesFavoritesPo.setSn(startSn++);
            updateResourcesFavoritesPo.setResId(resId);
            updateResourcesFavoritesPo.setCreateBy(currentUserId);
            resourcesFavorites.updateByResIdCreateBy(updateResourcesFavoritesPo);
        }
    }

	@Override
	public void evictByKeyPrefix() {
		// Besides this cache, the per-user role-resource and per-user subsystem caches are cleared
		// by key prefix, since a resource change alters both.
		super.evictByKeyPrefix();
		// 资源权限变更了，用户应用系统权限也随之变更
		super.evictByKeyPrefix(ResourcesRepositoryImpl.createUserRoleResourcesCacheKeyPrefix()); // 应用系统权限
		super.evictByKeyPrefix(SubSystemRepositoryImpl.createUserSubsysCacheKeyPrefix());
	}

	public void removeByIds(List<String> ids) {
		// Deletes through the "removeByIds" statement with the id list as parameter, passing the
		// list and the value 100 to the inherited batch delete.
		this.deleteByIds("removeByIds", b().a("ids", ids).p(), ids, 100);
	}
}
