/*
 * Domain service for dictionary entries, which form trees under a type and are unique per type id
 * plus key. importDict parses an XML tree of types and entries and walks it recursively.
 * createTypeDict finds or creates each type under the dictionary category, createDict finds or
 * creates each entry below it, and the cover flag decides whether existing matches are
 * overwritten. The create, update and delete hooks evict the cache key built from the entry's type
 * id.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.JAXBUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.common.cat.helper.DictionaryBuilder;
import com.lc.ibps.common.cat.persistence.dao.DictionaryDao;
import com.lc.ibps.common.cat.persistence.dao.DictionaryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictXml;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;
import com.lc.ibps.common.cat.persistence.model.TypeDictXml;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Dictionary extends AbstractDomain<String, DictionaryPo> {

	private static final long serialVersionUID = -4441128660588149059L;

	private DictionaryDao dictionaryDao;
	private DictionaryQueryDao dictionaryQueryDao;

	private DictionaryRepository dictionaryRepository;

	private TypeRepository typeRepository;
	private CategoryRepository categoryRepository;

	private Type typeDomain;

    private IPartyUserService userService;
	
	
	@Autowired
	public void setUserService(IPartyUserService userService) {
		this.userService = userService;
	}

	@Autowired
	public void setDictionaryDao(DictionaryDao dictionaryDao) {
		this.dictionaryDao = dictionaryDao;
	}

	@Autowired
	public void setDictionaryQueryDao(DictionaryQueryDao dictionaryQueryDao) {
		this.dictionaryQueryDao = dictionaryQueryDao;
	}

	@Autowired
	public void setDictionaryRepository(DictionaryRepository dictionaryRepository) {
		this.dictionaryRepository = dictionaryRepository;
	}

	@Autowired
	public void setTypeRepository(TypeRepository typeRepository) {
		this.typeRepository = typeRepository;
	}

	@Autowired
	public void setCategoryRepository(CategoryRepository categoryRepository) {
		this.categoryRepository = categoryRepository;
	}

	@Autowired
	public void setTypeDomain(Type typeDomain) {
		this.typeDomain = typeDomain;
	}

	@Override
	protected void init() {
		// Registers a uniqueness rule over the pair (typeId, key), checked against
		// dictionaryRepository. The import lookups in createDict match on the same pair.
		Column typeColumn = new DefaultColumn("typeId", "type_id_", "分类", true);
		Column keyColumn = new DefaultColumn("key", "key_", "对照码");
		UniquePropertyValidation validation = new UniquePropertyValidation(getClass(), new Column[] { typeColumn, keyColumn });
		getDao().uniquePropertyValidator().setValidation(validation);
		getDao().uniquePropertyValidator().setRepository(dictionaryRepository);
	}

	@Override
	public Class<DictionaryPo> getPoClass() {
		return DictionaryPo.class;
	}

	@Override
	protected IDao<String, DictionaryPo> getInternalDao() {
		return dictionaryDao;
	}

	@Override
	protected IQueryDao<String, DictionaryPo> getInternalQueryDao() {
		return dictionaryQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public String getInternalType() {
		return "Dictionary";
	}

	/**
	 * Deletes whatever findChilds returns for id, then the node itself.
	 */
	public void delCascadeById(String id) {
		List<DictionaryPo> childs = dictionaryRepository.findChilds(id);
		if (BeanUtils.isNotEmpty(childs)) {
			for (DictionaryPo dictionary : childs) {
				this.delete(dictionary.getId());
			}
		}
		this.delete(id);
	}

	public void importDict(InputStream inputStream, String pid, boolean cover)
			throws UnsupportedEncodingException, JAXBException {
		// The document is loaded with dom4j, its root re-serialised to a string, and that string
		// unmarshalled by JAXB into a TypeDictXml. An empty result imports nothing.
		Document doc = Dom4jUtil.loadXml(inputStream);
		Element root = doc.getRootElement();
		String xmlStr = root.asXML();
		TypeDictXml xml = (TypeDictXml) JAXBUtil.unmarshall(xmlStr, TypeDictXml.class);
		if (BeanUtils.isNotEmpty(xml)) {
			createTypeDict(xml, pid, cover);
		}
	}

	private void createTypeDict(TypeDictXml xml, String pid, boolean cover) {
		// 分类Key为空的情况，不保存
		if (StringUtil.isEmpty(xml.getTypeKey())) {
			createSub(xml.getTypeDicts(), pid, cover);
			return;
		}
		typeRepository.setForUpdate();
		// Existing types are matched within the dictionary category by type key only.
		TypePo root = typeRepository.getByCategoryKeyAndTypeKey(CategoryConstants.CAT_DIC.key(), xml.getTypeKey());
		typeRepository.removeForUpdate();
		if (BeanUtils.isEmpty(root)) {
			root = new TypePo();
			// The id must be set before setTypeValues, because the path built there includes
			// root's id.
			root.setId(UniqueIdUtil.getId());
			setTypeValues(xml, pid, root);
			typeDomain.create(root);
		} else {
			// Without cover, an existing type stays as stored, but its child types and entries
			// below are still imported under its id.
			if (cover) {
				setTypeValues(xml, pid, root);
				typeDomain.update(root);
			}
		}
		createSub(xml.getTypeDicts(), root.getId(), cover);
		// Top-level entries get the type id as both typeId and parent id. Nested entries get their
		// parent entry's id through createSubDict.
		createDict(xml.getDicts(), root.getId(), root.getId(), cover);

	}

	private void createDict(List<DictXml> dicts, String typeId, String pid, boolean cover) {
		if (BeanUtils.isEmpty(dicts)) {
			return;
		}
		for (DictXml xml : dicts) {
			createDict(xml, typeId, pid, cover);
		}
	}

	private void createDict(DictXml xml, String typeId, String pid, boolean cover) {
		dictionaryRepository.setForUpdate();
		// Entries are matched by type id plus key. With cover false, a match is kept unchanged,
		// but its nested entries are still processed under its id.
		DictionaryPo dictPo = dictionaryRepository.getByTypeIdKey(typeId, xml.getKey());
		dictionaryRepository.removeForUpdate();
		if (BeanUtils.isEmpty(dictPo)) {
			dictPo = new DictionaryPo();
			dictPo.setId(UniqueIdUtil.getId());
			setDictValues(xml, typeId, pid, dictPo);
			this.create(dictPo);
		} else {
			if (cover) {
				setDictValues(xml, typeId, pid, dictPo);
				this.update(dictPo);
			}
		}
		createSubDict(xml.getDicts(), typeId, dictPo.getId(), cover);
	}

	private void setDictValues(DictXml xml, String typeId, String pid, DictionaryPo dictPo) {
		dictPo.setTypeId(typeId);
		dictPo.setKey(xml.getKey());
		dictPo.setName(xml.getName());
		dictPo.setParentId(pid);
		dictPo.setSn(xml.getSn());
	}

	private void createSubDict(List<DictXml> dicts, String typeId, String pid, boolean cover) {
		if (BeanUtils.isEmpty(dicts)) {
			return;
		}
		for (DictXml xml : dicts) {
			createDict(xml, typeId, pid, cover);
		}
	}

	private void setTypeValues(TypeDictXml xml, String pid, TypePo root) {
		root.setCategoryKey(xml.getCategoryKey());
		root.setName(xml.getName());
		root.setTypeKey(xml.getTypeKey());
		root.setStruType(xml.getStruType());
		root.setSn(xml.getSn());

		String ownerId = xml.getOwner();
		// An empty or zero owner becomes "0". Otherwise the value is treated as an account and
		// replaced with that user's id, or kept as given when no user matches.
		if (StringValidator.isZeroEmpty(ownerId)) {
			ownerId = "0";
		} else {
			// 按账号查找用户，找到时使用其用户ID
			User u = userService.getByAccount(ownerId);
			if (BeanUtils.isNotEmpty(u)) {
				ownerId = u.getUserId();
			}
		}
		root.setOwnerId(ownerId);

		root.setDepth(1);
		// Leaf means the type has no nested child types; its dict entries do not count.
		root.setIsLeaf(BeanUtils.isEmpty(xml.getTypeDicts()) ? "Y" : "N");
		TypePo ppo = typeRepository.get(pid);
		CategoryPo categoryPo = categoryRepository.get(pid);
		// root的分类Key要等于父级的分类Key且Type的Key不相等时,才能保存
		if (BeanUtils.isNotEmpty(ppo) && root.getCategoryKey().equals(ppo.getCategoryKey()) && !root.getTypeKey().equals(ppo.getTypeKey())) {
			root.setParentId(pid);
			root.setPath(StringUtil.build(ppo.getPath(), root.getId(), "."));
			String[] paths = root.getPath().split(StringUtil.build("\\", "."));
			root.setDepth(paths.length);
		} else if (BeanUtils.isNotEmpty(categoryPo)) {
			root.setParentId(pid);
			// Under a category the path starts with the category id, so c1.t2. gives depth 2.
			root.setPath(StringUtil.build(categoryPo.getId(), ".", root.getId(), "."));
			String[] paths = root.getPath().split(StringUtil.build("\\", "."));
			root.setDepth(paths.length);
		} else {
			throw new BaseException(StateEnum.ERROR_SYSTEM_SELECT_PARENT_NODE.getCode(),
					StateEnum.ERROR_SYSTEM_SELECT_PARENT_NODE.getText(), new Object[] {});
		}
	}

	private void createSub(List<TypeDictXml> typeDicts, String pid, boolean cover) {
		if (BeanUtils.isEmpty(typeDicts)) {
			return;
		}
		for (TypeDictXml typeDict : typeDicts) {
			createTypeDict(typeDict, pid, cover);
		}

	}

	public void delByTypeId(String typeId) {
		List<DictionaryVo> list = dictionaryRepository.findByTypeId(typeId);
		for (DictionaryVo dictionaryVo : list) {
			this.delCascadeById(dictionaryVo.getId());
		}
	}

	@Override
	protected void postCreate(DictionaryPo p) {
		// Evicts the cache key built from the new entry's type id.
		super.evict(DictionaryBuilder.createPkString(p.getTypeId()));
	}

	@Override
	protected void preUpdate(DictionaryPo p) {
		// preDelete reloads the stored row and evicts its old type's key. The next line evicts the
		// new type's key, so moving an entry between types clears both.
		preDelete(p.getId()); // 所在类型改变时，原类型的缓存也清除
		super.evict(DictionaryBuilder.createPkString(p.getTypeId()));
	}

	@Override
	protected void preDelete(String id) {
		// The row is read from the repository, so the evicted key belongs to the stored type even
		// when the caller holds changed data. A missing row evicts nothing.
		DictionaryPo p = dictionaryRepository.get(id);
		if (BeanUtils.isNotEmpty(p)) {
			super.evict(DictionaryBuilder.createPkString(p.getTypeId()));
		}
	}
}
