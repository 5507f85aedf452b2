/*
 * Stores translated text for a dot-separated code such as "a.b.c". saveMultiple checks the code
 * and the detail list, then buildInternationalRes walks the code segments and finds or creates one
 * resource node per prefix, chaining each node to the one before. Each language detail is then
 * saved against the id of the last node, reusing the id of an existing row when the query finds
 * one. The locale cache entry is evicted at the end. The DAOs and the resource service are
 * injected through setters.
 */
package com.lc.ibps.common.international.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.international.persistence.dao.InternationalContentDao;
import com.lc.ibps.common.international.persistence.dao.InternationalContentQueryDao;
import com.lc.ibps.common.international.persistence.dao.InternationalResQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;
import com.lc.ibps.common.vo.AddInternationalContentDetailVo;
import com.lc.ibps.common.vo.AddInternationalContentVo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre> 
 * 描述：国际化内容
 * </pre>
 */
@Service
public class InternationalContent extends AbstractDomain<String, InternationalContentPo> {

	private static final long serialVersionUID = 1569486847062972262L;

	@Autowired
	public void setInternationalContentDao(InternationalContentDao internationalContentDao) {
		this.internationalContentDao = internationalContentDao;
	}

	@Autowired
	public void setInternationalContentQueryDao(InternationalContentQueryDao internationalContentQueryDao) {
		this.internationalContentQueryDao = internationalContentQueryDao;

	}

	@Autowired
	public void setInternationalResQueryDao(InternationalResQueryDao internationalResQueryDao) {
		this.internationalResQueryDao = internationalResQueryDao;
	}

	@Autowired
	public void setInternationalRes(InternationalRes internationalRes) {
		this.internationalRes = internationalRes;
	}

	private InternationalContentDao internationalContentDao;
	private InternationalContentQueryDao internationalContentQueryDao;
	private InternationalResQueryDao internationalResQueryDao;
	/**
	 * Used only to save resource nodes that buildInternationalRes has to create.
	 */
	private InternationalRes internationalRes;

	@Override
	protected void init() {

	}

	@Override
	public Class<InternationalContentPo> getPoClass() {
		return InternationalContentPo.class;
	}

	@Override
	protected IQueryDao<String, InternationalContentPo> getInternalQueryDao() {
		return this.internationalContentQueryDao;
	}

	@Override
	protected IDao<String, InternationalContentPo> getInternalDao() {
		return this.internationalContentDao;
	}

	@Override
	public String getInternalCacheName() {
		// The same cache name is returned by InternationalLang and InternationalRes, so all three
		// share one named cache.
		return "ibps.international";
	}

	/**
	 * 保存资源
	 * 
	 * @param codeArray
	 * @return
	 */
	private String buildInternationalRes(String[] codeArray) {
		// "0" is the parent id given to the top-level node; an empty array returns it unchanged.
		String lastResId = "0";
		String leftPath = "";
		String leftCode = "";
		InternationalResPo resPo = null;
		for (int i = 0; i < codeArray.length; i++) {
			String resName = codeArray[i];
			// For "a.b.c" the codes looked up are "a", "a.b" and "a.b.c". leftPath is blank only
			// before the first node, so the first segment stands alone.
			String resCode = StringUtils.isBlank(leftPath) ? resName : StringUtil.build(leftCode, ".", resName);
			resPo = this.internationalResQueryDao.getByCode(resCode);
			if (resPo == null) {
				String newResId = this.getIdGenerator().getId();
				resPo = new InternationalResPo();
				resPo.setId(newResId);
				resPo.setName(resName);
				resPo.setParentId(lastResId);
				// Depth is 1-based. New paths chain ids, so the nodes for "a.b.c" get paths id1,
				// id1.id2 and id1.id2.id3.
				resPo.setDepth(new Long(i + 1));
				resPo.setCode(resCode);
				resPo.setPath(StringUtils.isBlank(leftPath) ? newResId : StringUtil.build(leftPath, ".", newResId));
				this.internationalRes.save(resPo);
			}
			// Read from the node found or created, so an existing node's stored code and path
			// carry into the next level.
			leftCode = resPo.getCode();
			leftPath = resPo.getPath();
			lastResId = resPo.getId();
		}
		return lastResId;
	}

	/**
	 * 保存多语言内容
	 * 
	 * @param contentVo
	 */
	public void saveMultiple(AddInternationalContentVo contentVo) {
		String code = contentVo.getCode();
		if (StringUtil.isBlank(code)) {
			throw new BaseException(StateEnum.ERROR_INTERNATIONAL_CODE_EMPTY.getCode(),
					StateEnum.ERROR_INTERNATIONAL_CODE_EMPTY.getText(), new Object[0]);
		}

		List<AddInternationalContentDetailVo> contents = contentVo.getContents();
		if (CollectionUtils.isEmpty(contents)) {
			throw new BaseException(StateEnum.ERROR_INTERNATIONAL_CONTENTS_DETAILS_NOT_EMPTY.getCode(),
					StateEnum.ERROR_INTERNATIONAL_CONTENTS_DETAILS_NOT_EMPTY.getText(), new Object[0]);
		}

		// split drops trailing empty strings, so "..." gives an empty array and is rejected below;
		// "a.b." yields ["a","b"].
		String codeArray[] = code.split("\\.");
		if (ArrayUtils.isEmpty(codeArray)) {
			throw new BaseException(StateEnum.ERROR_INTERNATIONAL_CONTENT_CODE_FORMAT_IS_INCORRECT.getCode(),
					StateEnum.ERROR_INTERNATIONAL_CONTENT_CODE_FORMAT_IS_INCORRECT.getText(), new Object[0]);
		}

		// The last segment becomes the content name; a blank last segment such as "a. " is
		// rejected.
		String name = codeArray[codeArray.length - 1];
		if (StringUtil.isBlank(name)) {
			throw new BaseException(StateEnum.ERROR_INTERNATIONAL_CONTENT_CODE_FORMAT_IS_INCORRECT.getCode(),
					StateEnum.ERROR_INTERNATIONAL_CONTENT_CODE_FORMAT_IS_INCORRECT.getText(), new Object[0]);
		}

		String resId = buildInternationalRes(codeArray);
		int contentSize = contents.size();
		for (int i = 0; i < contentSize; i++) {
			AddInternationalContentDetailVo content = contents.get(i);
			InternationalContentPo contentPo = new InternationalContentPo();
			contentPo.setResId(resId);
			contentPo.setName(name);
			contentPo.setCode(code);
			contentPo.setLang(content.getLang());
			contentPo.setContent(content.getContent());
			// A row found for these values supplies its id to the new object, so the save carries
			// the existing id and does not get a fresh one.
			InternationalContentPo contentDbPo = this.internationalContentQueryDao.getByPo(contentPo);
			if (contentDbPo != null) {
				contentPo.setId(contentDbPo.getId());
			}
			this.save(contentPo);
		}
		// update cache
		getCache().evict(getCacheName(), new String[]{"ibps-international-locales"});
	}
}
