/*
 * Manages application resources as a tree in which each row's path is the dotted chain of ancestor
 * ids ending in its own id. create and updateInternal rebuild that path from the parent row before
 * saving. importRes unmarshals XML and walks it recursively through createResource and
 * createSubResource, matching existing rows by system id and alias. move and deleteById rewrite
 * descendants' paths and parents through updatePath before saving or deleting the node itself.
 * Entries live in the "ibps.res" cache, and evictByKeyPrefix also clears the user-role resource
 * keys.
 */
package com.lc.ibps.org.app.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.app.persistence.dao.AppresDao;
import com.lc.ibps.org.app.persistence.dao.AppresQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.persistence.vo.AppresXml;
import com.lc.ibps.org.app.repository.AppresRepository;
import com.lc.ibps.org.app.repository.impl.AppresRepositoryImpl;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述: appres 领域对象实现
 * </pre>
 */
@Service
public class Appres extends AbstractDomain<String, AppresPo> {

	private static final long serialVersionUID = 9120400282670449982L;

	private AppresDao appresDao;
	private AppresQueryDao appresQueryDao;

	private AppresRepository appresRepository;

	@Autowired
	public void setAppresDao(AppresDao appresDao) {
		this.appresDao = appresDao;
	}

	@Autowired
	public void setAppresQueryDao(AppresQueryDao appresQueryDao) {
		this.appresQueryDao = appresQueryDao;
	}

	@Autowired
	public void setAppresRepository(AppresRepository appresRepository) {
		this.appresRepository = appresRepository;
	}

	private AppresDao appresDao() {
		return this.appresDao;
	}

	private AppresQueryDao appresQueryDao() {
		return this.appresQueryDao;
	}

	private AppresRepository appresRepository() {
		return appresRepository;
	}

	@Override
	protected void init() {
	}

	@Override
	protected boolean isCreateEvictable() {
		return true;
	}

	@Override
	public Class<AppresPo> getPoClass() {
		return AppresPo.class;
	}

	@Override
	protected IQueryDao<String, AppresPo> getInternalQueryDao() {
		return appresQueryDao();
	}

	@Override
	protected IDao<String, AppresPo> getInternalDao() {
		return appresDao();
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	@Override
	public void create(AppresPo appresPo) {
		// setPath runs before super.create so the id it may assign and the derived path are both
		// stored with the row.
		setPath(appresPo);
		super.create(appresPo);
	}

	@Override
	protected void updateInternal(AppresPo appresPo) {
		setPath(appresPo);
		super.updateInternal(appresPo);
	}

	public void importRes(String xmlData, String subSysId, String pid, boolean cover) throws UnsupportedEncodingException, JAXBException {
		// 将xml转化为appresXml类
		AppresXml resXml = (AppresXml) JAXBUtil.unmarshall(xmlData, AppresXml.class);
		// Resources are created only when unmarshalling yields a non-empty object.
		if (BeanUtils.isNotEmpty(resXml)) {
			createResource(resXml, subSysId, pid, cover);
		}
	}

	/**
	 * 设置 path。
	 *
	 * @param appresPo
	 */
	private void setPath(AppresPo appresPo) {
		// The id is assigned first because the path ends with it; with parent path "a.b" and new
		// id "c" the path becomes "a.b.c".
		if (BeanUtils.isEmpty(appresPo.getId())) {
			appresPo.setId(UniqueIdUtil.getId());
		}

		String pid = appresPo.getParentId();

		// When the lookup finds no parent row, for example when parentId is "0", the node gets a
		// root path equal to its own id.
		AppresPo pappres = appresRepository().get(pid);
		String path = StringUtil.EMPTY;
		if (BeanUtils.isEmpty(pappres)) {
			path = appresPo.getId();
			appresPo.setPath(path);
		} else {
			path = StringUtil.build(pappres.getPath(), ".", appresPo.getId());
			appresPo.setPath(path);
		}
	}

	/**
	 * 创建资源
	 *
	 * @param resXml
	 *            XML对象
	 * @param subSysId
	 *            子系统ID
	 * @param pid
	 *            上级ID
	 * @param cover
	 *            是否覆盖
	 */
	private void createResource(AppresXml resXml, String subSysId, String pid, boolean cover) {
		// 若别名为空，则没有任何意义，不保存，重新创建新的
		if (StringUtil.isEmpty(resXml.getAlias())) {
			// A node with no alias is not saved, and its children are attached to the same pid it
			// was given.
			createSubResource(resXml.getAppres(), subSysId, pid, cover);
			return;
		} else {
			// 设置锁
			appresRepository().setForUpdate();
			// The lookup runs between setForUpdate and removeForUpdate, so only this query carries
			// that repository state.
			AppresPo po = appresRepository().findBySystemIdAlias(subSysId, resXml.getAlias());
			appresRepository().removeForUpdate();

			// 若它是个空对象
			if (BeanUtils.isEmpty(po)) {
				po = new AppresPo();
				po.setId(UniqueIdUtil.getId());
				setResValues(resXml, subSysId, pid, po);
				// A new row goes through create, so setPath derives its path again from the
				// parentId set by setResValues.
				this.create(po);
			} else {
				// 是否覆盖该资源
				if (cover) {
					// An existing match is overwritten only when cover is true; otherwise the
					// stored row stays unchanged.
					setResValues(resXml, subSysId, pid, po);
					this.update(po);
				}
			}
			// Children nest under the matched or created row's id, even when that row was not
			// overwritten.
			createSubResource(resXml.getAppres(), subSysId, po.getId(), cover);
		}
	}

	/**
	 * 将XML对象赋值给数据库对象
	 *
	 * @param resXml
	 *            XML对象
	 * @param subSysId
	 *            子系统Id
	 * @param pid
	 *            上级ID
	 * @param po
	 *            数据库对象
	 */
	private void setResValues(AppresXml resXml, String subSysId, String pid, AppresPo po) {
		po.setAlias(resXml.getAlias());
		po.setDefaultUrl(resXml.getDefaultUrl());
		po.setDesc(resXml.getDesc());
		po.setDisplayInMenu(resXml.getDisplayInMenu());
		po.setIcon(resXml.getIcon());
		po.setIconBgColor(resXml.getIconBgColor());
		po.setIconFontColor(resXml.getIconFontColor());
		po.setIconType(resXml.getIconType());
		po.setIsFolder(resXml.getIsFolder());
		po.setIsOpen(resXml.getIsOpen());
		po.setName(resXml.getName());
		po.setSn(resXml.getSn());
		po.setBgColor(resXml.getBgColor());
		po.setSystemId(subSysId);

		// Without a parent row the node becomes a root (parentId "0", path = own id). When the
		// parent's alias equals this node's alias, parentId and path are left as they were.
		AppresPo aPo = appresRepository().get(pid);
		if (BeanUtils.isEmpty(aPo)) {
			// 上级不存在时作为根节点
			po.setParentId("0");
			po.setPath(po.getId());
		} else if (!resXml.getAlias().equals(aPo.getAlias())) {
			po.setParentId(pid);
			po.setPath(StringUtil.build(aPo.getPath(), ".", po.getId()));
		}

		// 若导入的sn已存在，则设置成新的最大值
		if (appresRepository.isSnExists(po) > 0) {
			// A clashing sn moves to the end of the sibling group: if the largest sn under the
			// same system and parent is 5, the node gets 6.
			Integer maxSn = appresRepository.getMaxSn(po.getSystemId(), po.getParentId());
			po.setSn(maxSn + 1);
		}
	}

	/**
	 * 创建子资源
	 *
	 * @param subXmlList
	 *            XML对象列表
	 * @param subSysId
	 *            子系统ID
	 * @param pid
	 *            父ID
	 * @param cover
	 *            是否覆盖
	 */
	private void createSubResource(List<AppresXml> subXmlList, String subSysId, String pid, boolean cover) {
		if (BeanUtils.isEmpty(subXmlList)) {
			return;
		}

		for (AppresXml subXml : subXmlList) {
			createResource(subXml, subSysId, pid, cover);
		}
	}

	/**
	 * 保存名称排序。 如：A,B,用拖曳改成B,A
	 * 
	 * @param ids
	 */
	public void saveSort(String[] ids) {
		// Array position becomes sn starting at 1, so ids ["B","A"] give B sn 1 and A sn 2, each
		// written by a separate "updateSn" update.
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			int sn = i + 1;
			this.update("updateSn", id, b().a("id", id).a("sn", sn).p());
		}
	}

	/**
	 * 资源节点移动
	 * @param targetId 移动后的目标节点ID
	 * @param appresPo
	 */
	public void move(String targetId, AppresPo appresPo) {
		AppresPo targetPo = appresRepository().get(targetId);
		// Descendant paths are rewritten before the node's own parent and path change, using the
		// target's path as the new prefix.
		this.updatePath(appresPo.getId(), targetPo, false);// 更新子节点path
		// The target id "0" means the root level, so the node's path becomes just its own id.
		if ("0".equals(targetId)) {
			appresPo.setParentId(targetId);
			appresPo.setPath(appresPo.getId());
			// 若排序已存在，则设置成最大值
			if (appresRepository.isSnExists(appresPo) > 0) {
				Integer maxSn = appresRepository.getMaxSn(appresPo.getSystemId(), targetId);
				appresPo.setSn(maxSn + 1);
			}
		} else {
			appresPo.setParentId(targetPo.getId());
			// A target with an empty path is handled as root-level, so the node's path becomes its
			// own id.
			if (StringUtil.isNotEmpty(targetPo.getPath())) {
				appresPo.setPath(StringUtil.build(targetPo.getPath(), ".", appresPo.getId()));
			} else {
				appresPo.setPath(appresPo.getId());
			}
			// 若排序已存在，则设置成最大值
			if (appresRepository.isSnExists(appresPo) > 0) {
				Integer maxSn = appresRepository.getMaxSn(appresPo.getSystemId(), targetId);
				appresPo.setSn(maxSn + 1);
			}
		}
		this.update(appresPo);
	}

	/**
	 * 删除资源
	 *
	 * @param id
	 *            删除节点的ID
	 * @param cascade
	 *            是否级联删除子资源
	 */
	public void deleteById(String id, boolean cascade) {
		// An empty id is a no-op.
		if (StringUtil.isEmpty(id)) {
			return;
		}
		if (cascade) {
			// With cascade, each row returned by findByPath(id) is deleted one by one.
			List<AppresPo> list = appresRepository().findByPath(id);
			for (AppresPo appresPo : list) {
				delete(appresPo.getId());
			}
		} else {
			AppresPo po = appresRepository().get(id);// 删除节点对象
			// Without cascade, the node's descendants are first reattached to its parent so they
			// survive the delete.
			AppresPo targetPo = appresRepository().get(po.getParentId());// 删除节点的父节点对象
			updatePath(id, targetPo, true);
			delete(id);
		}
	}

	/**
	 * 更新节点下的子节点path
	 *
	 * @param id
	 *            替换为父节点ID或目标节点ID或被删节点
	 * @param targetPo
	 *            父节点或目标节点对象
	 * @param deleteFlag
	 *            true-删除操作,false-拖曳操作
	 */
	private void updatePath(String id, AppresPo targetPo, boolean deleteFlag) {
		// The defaults "0" and "" stand for the root, used when targetPo is empty in delete mode.
		String parentId = "0";
		String parentPath = "";
		if (deleteFlag) {
			if (BeanUtils.isNotEmpty(targetPo)) {
				parentPath = StringUtil.build(targetPo.getPath(), ".");
				parentId = targetPo.getId();
			}
		} else {
			// In move mode the moved node stays the parent of its direct children; only the part
			// of the path before it changes.
			parentId = id;
			if (BeanUtils.isNotEmpty(targetPo)) {
				parentPath = StringUtil.build(targetPo.getPath(), ".", id, ".");
			} else {
				parentPath = StringUtil.build(id, ".");
			}
		}
		// 设置锁
		appresRepository().setForUpdate();
		// 获取其所有子节点
		List<AppresPo> subPoList = appresRepository().findByPath(id);
		appresRepository().removeForUpdate();
		for (AppresPo subPo : subPoList) {// 更新子节点path
			String path = subPo.getPath();
			// The path is split on id + "." and rewritten only when exactly two pieces result. For
			// example, deleting "b" under parent path "a" turns "a.b.c" into "a.c", and moving "x"
			// under "r.t" turns "a.x.y" into "r.t.x.y".
			String[] pathStr = path.split(StringUtil.build(id, "."));
			if (pathStr.length == 2) {
				if (id.equals(subPo.getParentId())) {
					subPo.setParentId(parentId);
				}
				subPo.setPath(StringUtil.build(parentPath, pathStr[1]));
				// super.updateInternal skips this class's setPath override, so the computed path
				// is saved as it is; evict then drops the cached entry.
				super.updateInternal(subPo);
				evict(subPo.getId());
			}
		}
	}

	/**
	 * 根据多个ID删除
	 *
	 * @param ids
	 *            节点ID。
	 */
	@SuppressWarnings("static-access")
	public void removeByIds(List<String> ids) {
		deleteByIds("removeByIds", b().a("ids", ids).p(), ids, 100);
	}

	@Override
	public void evictByKeyPrefix() {
		super.evictByKeyPrefix();
		// The user-role resource prefix comes from AppresRepositoryImpl, so cached per-user
		// resource lists are cleared along with this domain's own keys.
		super.evictByKeyPrefix(AppresRepositoryImpl.createUserRoleResourcesCacheKeyPrefix());
	}
}
