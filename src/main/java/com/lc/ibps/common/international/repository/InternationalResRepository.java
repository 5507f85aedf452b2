/*
 * Repository contract for the internationalized resource tree. On top of the generic repository it
 * adds lookups by parent, root and non-root resources, a per-locale text tree and a leaf check.
 */
package com.lc.ibps.common.international.repository;

import cn.hutool.json.JSONObject;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.international.domain.InternationalRes;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;
import com.lc.ibps.common.vo.GetInternationalResWithContentVo;

import java.util.List;

/**
 * <pre>
 * 描述：国际化资源 资源库接口
 * </pre>
 */
public interface InternationalResRepository extends IRepository<String, InternationalResPo, InternationalRes> {

	/**
	 * 资源及其各语言内容
	 */
	GetInternationalResWithContentVo getWithContent(String resId);

	/**
	 * Resources whose parentId equals the given id.
	 */
	List<InternationalResPo> findByParentId(String parentId);

	/**
	 * Top-level resources of the tree.
	 */
	List<InternationalResPo> findRootRes();

	/**
	 * Resources that are not roots.
	 */
	List<InternationalResPo> findNotContainRoot();

	/**
	 * 各语言的资源树文本 {语言: {资源名: 下级或文本}}
	 */
	JSONObject getLocales();

	/**
	 * 是否没有下级资源
	 */
	boolean isLastNode(String resId);
}
