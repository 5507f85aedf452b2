/*
 * Domain service for organisations that keeps each organisation row in step with a matching party
 * entity row, which holds its dot-separated path, depth and sort number (sn). Create, update, move
 * and delete first change the organisation, then create, update or delete the entity; delete also
 * clears relations, attribute values and organisation authorisations. ensureDataIntegrityAtCreate
 * checks the parent and assigns the id, party type and path before any entity is built. Role ids
 * are held as one comma-separated string; the add and remove methods reload the stored row, merge
 * into it, save it and clear the "ibps.party.short" cache.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.api.org.constant.GroupStatus;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.persistence.dao.PartyOrgDao;
import com.lc.ibps.org.party.persistence.dao.PartyOrgQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTbl;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

/**
 * 系统组织管理		领域服务
 *
 */
@Service
public class PartyOrg extends AbstractDomain<String, PartyOrgPo> {

	private static final long serialVersionUID = 7014834437485261763L;

	/**
	 * Controls whether init installs existInDBExecution as the unique-check lookup for insert and
	 * update; the property defaults to true when unset.
	 */
	@Value("${com.lc.ibps.org.party.domain.party-org.custem-validation-enabled:true}")
	private boolean custemValidationEnabled;

	private PartyOrgDao partyOrgDao;
	private PartyOrgQueryDao partyOrgQueryDao;
	private PartyOrgRepository partyOrgRepository;
	private PartyEntityRepository partyEntityRepository;
	private PartyEntity partyEntity;
	private PartyRel partyRel;
	private PartyAttrValue partyAttrValue;
	private PartyOrgAuth partyOrgAuth;

	@Autowired
	public void setPartyOrgDao(PartyOrgDao partyOrgDao) {
		this.partyOrgDao = partyOrgDao;
	}

	@Autowired
	public void setPartyOrgQueryDao(PartyOrgQueryDao partyOrgQueryDao) {
		this.partyOrgQueryDao = partyOrgQueryDao;
	}

	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Autowired
	public void setPartyEntity(PartyEntity partyEntity)
    {
        this.partyEntity = partyEntity;
    }

	@Autowired
	public void setPartyRel(PartyRel partyRel)
    {
        this.partyRel = partyRel;
    }

	@Autowired
	public void setPartyAttrValue(PartyAttrValue partyAttrValue) {
        this.partyAttrValue = partyAttrValue;
    }

	@Autowired
    public void setPartyOrgAuth(PartyOrgAuth partyOrgAuth)
    {
        this.partyOrgAuth = partyOrgAuth;
    }

	@Override
	protected void init() {
		// Uniqueness is checked on the alias and party type pair, and the check runs against the
		// party entity repository rather than the organisation table.
		DefaultColumn aliasColumn=new DefaultColumn("alias","party_alias_",I18nUtil.getMessage("com.lc.ibps.org.party.persistence.entity.PartyEntityTbl.init.alias"));
		DefaultColumn typeColumn=new DefaultColumn("partyType","party_type_",I18nUtil.getMessage("com.lc.ibps.org.party.persistence.entity.PartyEntityTbl.init.partyType"));
		UniquePropertyValidation validation = new UniquePropertyValidation(this.getClass(), aliasColumn,typeColumn);
		getDao().uniquePropertyValidator().setValidation(validation);
		getDao().uniquePropertyValidator().setRepository(partyEntityRepository);
		// When disabled, the validator keeps whatever existence check it has by default.
		if (custemValidationEnabled) {
			getDao().uniquePropertyValidator().setExistInDBExecutionForInsert(existInDBExecution);
			getDao().uniquePropertyValidator().setExistInDBExecutionForUpdate(existInDBExecution);
		}
	}

	@Override
	public Class<PartyOrgPo> getPoClass() {
		return PartyOrgPo.class;
	}

	@Override
	protected IDao<String, PartyOrgPo> getInternalDao() {
		return partyOrgDao;
	}

	@Override
	protected IQueryDao<String, PartyOrgPo> getInternalQueryDao() {
		return partyOrgQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public void create(PartyOrgPo po) {
		// orgAlias is copied into alias before saving, because alias is the column that the unique
		// check in init reads.
		po.setAlias(po.getOrgAlias());

		po = ensureDataIntegrityAtCreate(po);
		super.create(po);

		// The new sn is one more than the largest organisation sn at the child depth under this
		// parent; a blank or "0" parent is stored as "0" and counted at depth 1.
		if (!StringUtil.isBlank(po.getParentId()) && !"0".equals(po.getParentId())) {
			PartyEntityPo entity = partyEntityRepository.get(po.getParentId());
			long sn = partyEntityRepository.getMaxSNByPartyTypeAndDepth(PartyType.ORG.getValue(), entity.getDepth() + 1,po.getParentId());
			po.setSn(sn + 1);
		} else {
			po.setParentId("0");
			long sn = partyEntityRepository.getMaxSNByPartyTypeAndDepth(PartyType.ORG.getValue(), 1,"0");
			po.setSn(sn + 1);
		}

		// The entity is built only after the id, path and sn are set, so it carries them all.
		PartyEntityPo partyEntityPo=PartyEntityBuilder.buildPartyEntity(po);
		partyEntity.create(partyEntityPo);
	}

	@Override
	protected void updateInternal(PartyOrgPo po) {
		po.setAlias(po.getOrgAlias());
		super.updateInternal(po);

		// 更新组织对应的实体对象
		partyEntityRepository.setForUpdate();
		PartyEntityPo partyEntityPo=partyEntityRepository.get(po.getId());
		partyEntityRepository.removeForUpdate();
		// If the organisation has no entity row yet, one is built as on create, which recomputes
		// the path from the parent; otherwise only the name and alias are copied over.
		if(BeanUtils.isEmpty(partyEntityPo)){
			po=ensureDataIntegrityAtCreate(po);
			partyEntityPo=PartyEntityBuilder.buildPartyEntity(po);
			partyEntity.create(partyEntityPo);
		}else{
			partyEntityPo.setName(po.getName());
			partyEntityPo.setAlias(po.getOrgAlias());
			partyEntity.update(partyEntityPo);
		}
	}
	
	@Override
	protected void deleteInternal(String id_) {
		// The organisation is removed first, then its relations as main or sub party, its
		// attribute values, its authorisations and finally its entity row.
		super.deleteInternal(id_);
		partyRel.deleteByMainOrSubPid(id_,id_);
		partyAttrValue.deleteByEntityId(id_);
		partyOrgAuth.removeByOrgId(id_);
		partyEntity.delete(id_);
	}

	/**
	 * 添加组织的角色
	 *
	 * @param po
	 */
	public void addRoleIds(PartyOrgPo po) {
		String id = po.getId();
		String roleIds = po.getRoleIDs();
		partyOrgRepository.setForUpdate();
		po = partyOrgRepository.get(id);
		partyOrgRepository.removeForUpdate();
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		if (BeanUtils.isEmpty(po.getRoleIDs())) {
			po.setRoleIDs(roleIds);
		} else {
			// Incoming ids are removed from the stored list and then appended, so none is
			// repeated; for example, stored "r1,r2" with incoming "r2,r3" gives "r1,r2,r3".
			List<String> _ids = new ArrayList<String>(Arrays.asList(po.getRoleIDs().split(",")));
			List<String> __ids = new ArrayList<String>(Arrays.asList(roleIds.split(",")));
			_ids.removeAll(__ids);
			_ids.addAll(__ids);
			roleIds = StringUtil.join(_ids, ",");
			po.setRoleIDs(roleIds);
		}
		update(po);
		getCache().clear("ibps.party.short");
	}

	/**
	 * 从组织当中删除角色
	 *
	 * @param po
	 */
	public void modifyRoleIds(PartyOrgPo po) {
		String id = po.getId();
		String roleIds = po.getRoleIDs();
		partyOrgRepository.setForUpdate();
		po = partyOrgRepository.get(id);
		partyOrgRepository.removeForUpdate();
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		if (StringUtil.isBlank(po.getRoleIDs())) {
			return;
		}
		// For example, stored "r1,r2,r3" with incoming "r2" leaves "r1,r3"; ids that are not
		// present are ignored.
		List<String> _ids = new ArrayList<String>(Arrays.asList(po.getRoleIDs().split(",")));
		_ids.removeAll(new ArrayList<String>(Arrays.asList(roleIds.split(","))));
		roleIds = StringUtil.join(_ids, ",");
		po.setRoleIDs(roleIds);
		update(po);
		getCache().clear("ibps.party.short");
	}

	private PartyOrgPo ensureDataIntegrityAtCreate(PartyOrgPo po) {
		String path = "";

		String parentId = po.getParentId();
		if (StringUtil.isNotBlank(parentId) && !"0".equals(parentId)) {
			PartyOrgPo parentPo = partyOrgRepository.get(parentId);
			PartyEntityPo parenE = partyEntityRepository.get(parentId);

			// Throws if the parent has no entity row or its organisation status is DELETED, so a
			// node cannot be placed under a missing or deleted parent.
			if (BeanUtils.isEmpty(parenE) || GroupStatus.DELETED.getValue().equals(parentPo.getStatus())) {
				throw new OrgException("父节点参与者不存在或已删除!");
			}
			path = parenE.getPath();
		}

		String id = po.getId();
		// An existing id is kept, which lets move and updateInternal rebuild the path without
		// changing identity.
		if (StringUtil.isBlank(id)) {
			id = UniqueIdUtil.getId();
			po.setId(id);
			po.setName(po.getName());
		}
		po.setPartyType(PartyType.ORG.getValue());
		// The path is the parent's path followed by this id and a "." separator; a root node
		// starts from an empty path.
		path = StringUtil.build(path, po.getId(), ".");
		po.setPath(path);
		return po;
	}

	/**
	 * 移动到目标下
	 *
	 * @param targetId 目标Id
	 * @param po
	 */
	public void move(String targetId, PartyOrgPo po) {
		// The stored entity supplies the original creator and the old path; both must be read
		// before ensureDataIntegrityAtCreate overwrites the path with one under targetId.
		partyEntityRepository.setForUpdate();
		PartyEntityPo partyEntityPo = partyEntityRepository.get(po.getId());
		partyEntityRepository.removeForUpdate();
		boolean exists = BeanUtils.isNotEmpty(partyEntityPo);
		po.setCreateBy(exists ? partyEntityPo.getCreateBy() : po.getCreateBy());
		po.setParentId(targetId);
		po.setAlias(po.getOrgAlias());
		po = ensureDataIntegrityAtCreate(po);
		String oldPath = exists ? partyEntityPo.getPath() : null;
		String newPath = po.getPath();
		partyEntityPo = PartyEntityBuilder.buildPartyEntity(po);

		// 查出排序号
		int depth = 0;
		// A target of "0" means the root, so the node lands at depth 1; otherwise it lands one
		// level below the target's depth.
		if ("0".equals(targetId)) {
			depth = 0;
		} else {
			PartyEntityPo targetNode = partyEntityRepository.get(targetId);
			depth = targetNode.getDepth();
		}
		long sn = partyEntityRepository.getMaxSNByPartyTypeAndDepth(PartyType.ORG.getValue(), depth + 1, targetId);
		partyEntityPo.setSn(sn + 1);

		if (!exists) {
			partyEntity.create(partyEntityPo);
		} else {
			partyEntity.update(partyEntityPo);
			partyEntityRepository.setForUpdate();
			List<PartyEntityPo> chilrens = partyEntityRepository.findByPathPartyType(oldPath, PartyType.ORG.getValue());
			partyEntityRepository.removeForUpdate();
			if (BeanUtils.isEmpty(chilrens)) {
				return;
			}
			// x is the index of the moved node's id among the old path segments, and the last
			// match wins.
			int x = 0;
			String[] ophs = oldPath.split("[.]");
			for (int i = 0; i < ophs.length; i++) {
				if (ophs[i].equals(partyEntityPo.getId())) {
					x = i;
				}
			}
			// Each descendant keeps the segments after index x, in their original order, behind
			// newPath; the two reversing loops undo each other. For example, with old segments a,
			// b and x = 1, a descendant with segments a, b, c, d gets newPath followed by "c.d.".
			for (PartyEntityPo chilren : chilrens) {
				String[] pths = chilren.getPath().split("[.]");
				StringBuilder tmp = new StringBuilder();
				if (BeanUtils.isNotEmpty(pths)) {
					for (int idx = pths.length - 1; idx > x; idx--) {
						tmp.append(pths[idx]).append(".");
					}
				}
				String[] t = tmp.toString().split("[.]");
				if (BeanUtils.isNotEmpty(t)) {
					tmp.setLength(0);
					for (int y = t.length - 1; y >= 0; y--) {
						tmp.append(t[y]).append(".");
					}
				}
				chilren.setPath(StringUtil.build(newPath, tmp));
				partyEntity.update(chilren);
			}
		}
	}

	/**
	 * 调整排序号
	 */
    public void sortSave(String[] partyOrgIds) {
		// The array order becomes the sn: the first id gets 1, the second gets 2, and so on. An
		// empty array changes nothing.
		for (int i = 0; i < partyOrgIds.length; i++) {
			String partyOrgId = partyOrgIds[i];
			int sn = i + 1;
			partyEntity.updateSn(partyOrgId, sn);
		}
    }

    /**
	 * 上移
	 */
    public void moveAsc(String partyOrgId) {
		partyEntity.moveAsc(partyOrgId);
    }

    
    /**
     * 组织数据转租户 ,更新tenant_id
     * @param orgData
     */
    public void updateTenantId(PartyOrgPo orgData) {
    	// Runs the statement named "updateTenantId" for this organisation's id, with the whole
    	// object as the parameter.
    	update("updateTenantId", orgData.getId(), orgData);
    }
    

	/**
	 * 唯一性校验：取出参数中的 data 实体，交由实体仓库判断是否已存在
	 */
	private transient Function<Object, Pair<Boolean, Object>> existInDBExecution = map -> {
		// The validator's argument is read as a map whose "data" entry holds the entity to check.
		// An empty map or a missing entry returns false with an empty string. The lambda reads
		// partyEntityRepository when it is called, not when the field is set, so setter injection
		// after construction still reaches it.
		if (BeanUtils.isEmpty(map)) {
			return Pair.of(false, StringUtil.EMPTY);
		}
		Map<String, Object> realMap = (Map<String, Object>) map;
		Object po = realMap.get("data");
		if (BeanUtils.isEmpty(po)) {
			return Pair.of(false, StringUtil.EMPTY);
		}
		PartyEntityTbl entity = (PartyEntityTbl) po;
		return partyEntityRepository.isExistsOfPair(entity);
	};

}
