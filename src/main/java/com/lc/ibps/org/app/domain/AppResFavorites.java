/*
 * Keeps each user's favorite resources as rows holding a resource id, an owner id and a sequence
 * number (sn) that gives their display order. saveFavorites adds rows after the user's last sn,
 * and removeFavorites deletes rows. sortFavorites reorders rows by rewriting sn values one
 * resource at a time through updateByResIdCreateBy. For users who are not super users, saving and
 * removing first require that at least one requested id is among the resources granted to their
 * roles. Calls that change data go through the injected appResFavorites bean rather than through
 * this.
 */
package com.lc.ibps.org.app.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesDao;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.repository.AppResFavoritesRepository;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;
import com.lc.ibps.org.auth.repository.RoleResourceRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：常用资源 领域对象
 * </pre>
 */
@Service
public class AppResFavorites extends AbstractDomain<String, AppResFavoritesPo> {

	private static final long serialVersionUID = -1518006057480190984L;

	private AppResFavoritesDao appResFavoritesDao;
	private AppResFavoritesQueryDao appResFavoritesQueryDao;
	private AppResFavoritesRepository appResFavoritesRepository;
	private AppresRepository appresRepository;
	/**
	 * The same bean injected into itself; create, removeByResIdCreateBy and updateByResIdCreateBy
	 * are called through it, so any Spring proxy behaviour wraps each of those calls.
	 */
	private AppResFavorites appResFavorites;
	private DefaultPartyRoleRepository roleRepository;
	private RoleResourceRepository roleResourceRepository;

	@Autowired
	public void setAppResFavoritesDao(AppResFavoritesDao appResFavoritesDao) {
		this.appResFavoritesDao = appResFavoritesDao;
	}

	@Autowired
	public void setAppResFavoritesQueryDao(
			AppResFavoritesQueryDao appResFavoritesQueryDao) {
		this.appResFavoritesQueryDao = appResFavoritesQueryDao;
	}
	
	@Autowired
	public void setAppResFavoritesRepository(
			AppResFavoritesRepository appResFavoritesRepository) {
		this.appResFavoritesRepository = appResFavoritesRepository;
	}

	@Autowired
	public void setAppresRepository(AppresRepository appresRepository) {
		this.appresRepository = appresRepository;
	}

	@Autowired
	public void setAppResFavorites(AppResFavorites appResFavorites) {
		this.appResFavorites = appResFavorites;
	}
	
	@Autowired
	public void setRoleRepository(
			DefaultPartyRoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}
	
	@Autowired
	public void setRoleResourceRepository(
			RoleResourceRepository roleResourceRepository) {
		this.roleResourceRepository = roleResourceRepository;
	}

	@Override
	protected void init() {
		
	}

	@Override
	public Class<AppResFavoritesPo> getPoClass() {
		return AppResFavoritesPo.class;
	}
	
	@Override
	protected IQueryDao<String, AppResFavoritesPo> getInternalQueryDao() {
		return appResFavoritesQueryDao;
	}

	@Override
	protected IDao<String, AppResFavoritesPo> getInternalDao() {
		return appResFavoritesDao;
	}
	
	@Override
	public String getInternalCacheName() {
		// Cache region name handed to the base domain class for this entity.
		return "ibps.res";
	}
	
	/**
	 * 根据资源标识修改序号记录。
	 * 
	 * @param appResFavoritesPo
	 */
	public void updateByResIdCreateBy(AppResFavoritesPo appResFavoritesPo) {
		// The lookup is bracketed by setForUpdate and removeForUpdate, so the flag is cleared
		// right after; later reads through this repository are outside the bracket.
		appResFavoritesRepository.setForUpdate();
		AppResFavoritesPo po = appResFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", appResFavoritesPo.getCreateBy()).a("resId", appResFavoritesPo.getResId()).p());
		appResFavoritesRepository.removeForUpdate();
		
		// No row for this user and resource means nothing to reorder, so the call silently does
		// nothing.
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		// Only sn is copied from the argument; the loaded row keeps its own id, owner and resource
		// id for the update.
		po.setSn(appResFavoritesPo.getSn());
		
		this.update(po);
	}
	
	/**
	 * 根据资源标识删除收藏记录。
	 * 
	 * @param appResFavoritesPo
	 */
	public void removeByResIdCreateBy(AppResFavoritesPo appResFavoritesPo) {
		// Looks up the row by owner (createBy) and resId; the argument's own id is ignored.
		AppResFavoritesPo po = appResFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", appResFavoritesPo.getCreateBy()).a("resId", appResFavoritesPo.getResId()).p());
		
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		
		// Deletion is by the stored row's primary key, and a missing row is skipped without error.
		this.delete(po.getId());
	}

	/**
	 * 收藏
	 * 
	 * @param currentUserId
	 * @param ids
	 */
	public void saveFavorites(String currentUserId, String[] ids) {
		// An empty or null id array is rejected before any permission check or database access.
		if (BeanUtils.isEmpty(ids)) {
			throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU.getText());
		}
		
		//检查普通权限不能设置PC菜单
		if (!ContextUtil.isSuper()) {
			// The role check uses the logged-in user from ContextUtil, not the currentUserId
			// parameter, to collect role ids.
			List<String> roleIds = new ArrayList<String>();
			Set<String> idsSet = new HashSet<String>();
			for (String id : ids) {
				idsSet.add(id);
			}
			
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(ContextUtil.getCurrentUserId());
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			
			List<RoleResourcePo> rolePcResources = roleResourceRepository
					.findResIdsByAppResRoleIds(roleIds);
			// The check passes if any one requested id matches a role resource; other ids in the
			// same call are not checked individually.
			Boolean sign = false;
			for (RoleResourcePo po : rolePcResources) {
				if (idsSet.contains(po.getResId())) {
					sign = true;
				}
			}
			if (!sign) {
				throw new BaseException(
						StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_SET_COMMON_MENUS.getCode(),
						StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_SET_COMMON_MENUS.getText());
			}
		}
		
		// New rows continue after the user's highest existing sn; with no favorites, numbering
		// starts at 1. For example, last sn 5 and ids [x, y] gives x=6, y=7.
		AppResFavoritesPo lastFavoritesPo = appResFavoritesRepository.getLastByCreateBy(currentUserId);
		int sn = 0;
		
		if (BeanUtils.isNotEmpty(lastFavoritesPo)) {
			sn = lastFavoritesPo.getSn();
		}

		StringBuilder hasFavoritiesName = new StringBuilder();
		
		for (String resId : ids) {
			AppResFavoritesPo tmpBpmFavoritesPo = appResFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", currentUserId).a("resId", resId).p());
			
			if (BeanUtils.isNotEmpty(tmpBpmFavoritesPo)) {
				hasFavoritiesName.append(loadResName(resId)).append(",");
			}
		
			// Once any id is found already favorited, no later id in the array is created, but
			// rows created for earlier ids remain.
			if (hasFavoritiesName.length() <= 0) {
				AppResFavoritesPo favoritesPo = new AppResFavoritesPo();
				
				favoritesPo.setResId(resId);
				favoritesPo.setCreateBy(currentUserId);
				++sn;
				favoritesPo.setSn(sn);

				appResFavorites.create(favoritesPo);
			}
		}
		
		// The message lists the names of all already-favorited resources, each followed by a
		// comma, then the error text.
		if (hasFavoritiesName.length() > 0) {
			hasFavoritiesName.append(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getText());
			throw new BaseException(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getCode(), hasFavoritiesName.toString());
		}
	}
	
	/**
	 * 取消收藏
	 * 
	 * @param currentUserId
	 * @param ids
	 */
	public void removeFavorites(String currentUserId, String[] ids) {
		// Mirrors saveFavorites: empty input fails, then non-super users must share at least one
		// id with their role resources.
		if (BeanUtils.isEmpty(ids)) {
			throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_UNFAVORITE_MENU.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES_UNFAVORITE_MENU.getText());
		}
		
		//检查普通权限不能设置PC菜单
		if (!ContextUtil.isSuper()) {
			List<String> roleIds = new ArrayList<String>();
			Set<String> idsSet = new HashSet<String>();
			for (String id : ids) {
				idsSet.add(id);
			}
			
			List<DefaultPartyRolePo> userRoles = roleRepository.findUserRolesByUserId(ContextUtil.getCurrentUserId());
			for (DefaultPartyRolePo userRole : userRoles) {
				roleIds.add(userRole.getId());
			}
			
			List<RoleResourcePo> rolePcResources = roleResourceRepository
					.findResIdsByAppResRoleIds(roleIds);
			Boolean sign = false;
			for (RoleResourcePo po : rolePcResources) {
				if (idsSet.contains(po.getResId())) {
					sign = true;
				}
			}
			if (!sign) {
				throw new BaseException(
						StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_CANCEL_COMMON_MENUS.getCode(),
						StateEnum.ERROR_SYSTEM_MENU_PERMISSION_CANNOT_CANCEL_COMMON_MENUS.getText());
			}
		}

		StringBuilder hasFavoritiesName = new StringBuilder();
		// One object is reused for every removal; only resId changes per iteration, and owner
		// stays currentUserId.
		AppResFavoritesPo favoritesPo = new AppResFavoritesPo();
		favoritesPo.setCreateBy(currentUserId);
		
		for (String resId : ids) {
			// 查询资源是否在收藏夹
			AppResFavoritesPo tmpBpmFavoritesPo = appResFavoritesRepository.getByResIdCreateBy(b().a("currentUserId", currentUserId).a("resId", resId).p());
			
			// 如果没有被收藏 提示消息
			if (BeanUtils.isEmpty(tmpBpmFavoritesPo)) {
				hasFavoritiesName.append(loadResName(resId)).append(",");
			}
			
			// 有消息弹出不处理 同时检查下一个
			if (hasFavoritiesName.length() <= 0) {
				// Removal stops for the remaining ids once any id is found not favorited; earlier
				// removals are kept and the collected names are reported in the exception.
				favoritesPo.setResId(resId);
				appResFavorites.removeByResIdCreateBy(favoritesPo);
			}
		}
		
		if (hasFavoritiesName.length() > 0) {
			hasFavoritiesName.append(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getText());
			throw new BaseException(StateEnum.ERROR_SYSTEM_ALREADY_FAVORITE.getCode(), hasFavoritiesName.toString());
		}
	}

	/**
	 * 取得资源名称
	 * 
	 * @param resId
	 * @return
	 */
	private String loadResName(String resId) {
		// Falls back to the raw resId when no resource record exists, so the error message never
		// holds a null name.
		AppresPo po = appresRepository.get(resId);
		
		return BeanUtils.isEmpty(po) ? resId : po.getName();
	}

	/**
	 * 排序收藏
	 * 
	 * @param currentUserId
	 * @param sort
	 * @param ids
	 */
	public void sortFavorites(String currentUserId, String sort, String[] ids) {
		// sort selects one of four moves: up, down, first or last, matched without regard to case;
		// any other value throws with the value formatted into the message.
		if (BeanUtils.isEmpty(ids)) {
			throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getText());
		}
		
		AppResFavoritesPo favoritesPo = null;
		List<AppResFavoritesPo> leftRightFavoritesList = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentUserId", currentUserId);
		// 查询前一个或者后一个对象的key
		String leftRightSqlKey = null;
		String leftRightCacheSqlKey = null;
		String direct = null;

		// 如果查找前一个 就需要第一个资源信息
		if ("up".equalsIgnoreCase(sort) || "first".equalsIgnoreCase(sort)) {
			// Moving up or to the top anchors on the first selected id; moving down or to the
			// bottom anchors on the last one.
			params.put("resId", ids[0]);
			leftRightSqlKey = "findLeftByCreateBySn";
			leftRightCacheSqlKey = "findLeftIdsByCreateBySn";
			// direct is only the text formatted into the "cannot move" error message.
			direct = "\u7b2c";
		} else if ("down".equalsIgnoreCase(sort) || "last".equalsIgnoreCase(sort)) {
			params.put("resId", ids[ids.length - 1]);
			leftRightSqlKey = "findRightByCreateBySn";
			leftRightCacheSqlKey = "findRightIdsByCreateBySn";
			direct = "\u6700\u540e";
		} else {
			throw new BaseException(StateEnum.ERROR_SYSTEM_SORT_TYPE_NOT_SUPPORTED.getCode(), String.format(StateEnum.ERROR_SYSTEM_SORT_TYPE_NOT_SUPPORTED.getText(), sort), sort);
		}

		// 取得需要排序的资源信息
		favoritesPo = appResFavoritesRepository.getByResIdCreateBy(params);
		// The anchor resource must already be a favorite of this user, or sorting fails.
		if (BeanUtils.isEmpty(favoritesPo)) {
			throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getText());
		}

		// 查找前一个或者后一个资源
		params.clear();
		params.put("currentUserId", currentUserId);
		// The neighbour lookup keys on the anchor's sn, and an empty result means the anchor is
		// already at that end, so even first and last fail there.
		params.put("sn", favoritesPo.getSn());
		leftRightFavoritesList = appResFavoritesRepository.findLeftRight(leftRightSqlKey, leftRightCacheSqlKey, params);

		// 如果不存在前一个或后一个 就本身为第一个或最后一个
		if (BeanUtils.isEmpty(leftRightFavoritesList)) {
			throw new BaseException(StateEnum.ERROR_SYSTEM_ALREADY_ONE_CANNOT_MOVE.getCode(), String.format(StateEnum.ERROR_SYSTEM_ALREADY_ONE_CANNOT_MOVE.getText(), direct), direct);
		}

		AppResFavoritesPo leftRightFavoritesPo = leftRightFavoritesList.get(0); // 取得前一个或者后一个对象
		// Has room for the selected ids plus the one neighbour they swap past.
		String[] resIdArray = new String[ids.length + 1];
		int startSn = 0;

		// 排序移动
		if ("up".equalsIgnoreCase(sort)) { // 往前移动 前一个对象的排序成为起始排序
			// 开始排序
			startSn = leftRightFavoritesPo.getSn();
			// Up: the selection takes the neighbour's sn and the neighbour goes after it. Example:
			// ids [B, C] and neighbour A with sn 3 gives B=3, C=4, A=5.
			System.arraycopy(ids, 0, resIdArray, 0, ids.length);
			resIdArray[resIdArray.length - 1] = leftRightFavoritesPo.getResId();
			
			//逐个更新
			stepMove(currentUserId, resIdArray, startSn);
		} else if ("down".equalsIgnoreCase(sort)) { // 往后移动 第一个对象排序为起始排序
			// 重新查询第一个对象
			params.clear();
			params.put("currentUserId", currentUserId);
			params.put("resId", ids[0]);
			favoritesPo = appResFavoritesRepository.getByResIdCreateBy(params);
			if (BeanUtils.isEmpty(favoritesPo)) {
				throw new BaseException(StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getCode(), StateEnum.ERROR_SYSTEM_RESOURCES_FAVORITE_MENU_SORT.getText());
			}
			
			// Down: numbering starts at the first selected id's sn with the neighbour placed
			// before the selection. Example: B sn 4, ids [B, C], neighbour D gives D=4, B=5, C=6.
			startSn = favoritesPo.getSn(); // 第一个对象的排序为起始排序
			System.arraycopy(ids, 0, resIdArray, 1, ids.length);
			resIdArray[0] = leftRightFavoritesPo.getResId();
			
			//逐个更新
			stepMove(currentUserId, resIdArray, startSn);
		} else if ("first".equalsIgnoreCase(sort)) {
			// Uses the right-of query with sn 0 to fetch the user's favorites, and takes the first
			// element's sn as the starting number.
			params.put("sn", 0);
			
			//取得所有资源排序
			List<AppResFavoritesPo> all = appResFavoritesRepository.findLeftRight("findRightByCreateBySn", "findRightIdsByCreateBySn", params);
			// Selected ids get consecutive numbers from that start, then every other favorite
			// follows in list order. Example: start 1, ids [C], list [A, B, C] gives C=1, A=2,
			// B=3.
			startSn = all.get(0).getSn();
			
			Set<String> sortResIdSet = new HashSet<String>();
			AppResFavoritesPo updateBpmFavoritesPo = new AppResFavoritesPo();
			for (String resId : ids) {
				sortResIdSet.add(resId);
				//逐个更新
				stepMove(currentUserId, resId, startSn++, updateBpmFavoritesPo);
			}
			
			//判断全部排序
			for (AppResFavoritesPo po : all) {
				if (sortResIdSet.contains(po.getResId())) {
					continue;
				}
				//逐个更新
				stepMove(currentUserId, po.getResId(), startSn++, updateBpmFavoritesPo);
			}
		}else if ("last".equalsIgnoreCase(sort)) {
			params.put("sn", 0);
			
			//取得所有资源排序
			List<AppResFavoritesPo> all = appResFavoritesRepository.findLeftRight("findRightByCreateBySn", "findRightIdsByCreateBySn", params);
			startSn = all.get(all.size() - 1).getSn();
			
			Set<String> sortResIdSet = new HashSet<String>();
			AppResFavoritesPo updateResourcesFavoritesPo = new AppResFavoritesPo();
			// Last: walks the selection backwards from the final element's sn downward, then the
			// rest backwards. Example: start 5, ids [A, B], list [X, Y, A, B, Z] gives B=5, A=4,
			// Z=3, Y=2, X=1.
			for (int i=ids.length-1; i>=0; --i) {
				sortResIdSet.add(ids[i]);
				//逐个更新
				stepMove(currentUserId, ids[i], startSn--, updateResourcesFavoritesPo);
			}
			
			//判断全部排序
			for (int i=all.size()-1; i>=0; --i) {
				if (sortResIdSet.contains(all.get(i).getResId())) {
					continue;
				}
				//逐个更新
				stepMove(currentUserId, all.get(i).getResId(), startSn--, updateResourcesFavoritesPo);
			}
		}
	}

	/**
	 * 逐个更新
	 * 
	 * @param currentUserId
	 * @param resId
	 * @param startSn
	 * @param updateResourcesFavoritesPo
	 */
	private void stepMove(String currentUserId, String resId, int startSn, AppResFavoritesPo updateResourcesFavoritesPo) {
		// One object is reused for every call; its fields are overwritten before each update, so
		// it carries no state between moves.
		updateResourcesFavoritesPo.setSn(startSn);
		updateResourcesFavoritesPo.setResId(resId);
		updateResourcesFavoritesPo.setCreateBy(currentUserId);
		appResFavorites.updateByResIdCreateBy(updateResourcesFavoritesPo);
	}

	/**
	 * 逐个更新
	 * 
	 * @param currentUserId
	 * @param resIdArray
	 * @param startSn
	 */
	private void stepMove(String currentUserId, String[] resIdArray, int startSn) {
		// Assigns startSn, startSn+1, and so on in array order; each update skips resources the
		// user has not favorited, but the number is still used up.
		AppResFavoritesPo appResFavoritesPo = new AppResFavoritesPo();
		for (String resId : resIdArray) {
			appResFavoritesPo.setSn(startSn++);
			appResFavoritesPo.setResId(resId);
			appResFavoritesPo.setCreateBy(currentUserId);
			appResFavorites.updateByResIdCreateBy(appResFavoritesPo);
		}
	}
}
