/*
 * Bundles one internationalization resource with its per-language content records into one
 * serializable result; both setters store the references given, so later changes through those
 * references show in this object.
 */
package com.lc.ibps.common.vo;

import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：国际化资源及其各语言内容
 * </pre>
 */
public class GetInternationalResWithContentVo implements Serializable {

	private static final long serialVersionUID = 3176259127532417013L;

	private InternationalResPo res;
	private List<InternationalContentPo> contents;

	public InternationalResPo getRes() {
		return res;
	}

	public void setRes(InternationalResPo res) {
		this.res = res;
	}

	public List<InternationalContentPo> getContents() {
		return contents;
	}

	public void setContents(List<InternationalContentPo> contents) {
		this.contents = contents;
	}
}
