/*
 * Carries a new internationalization entry: its code and one detail object per language; the list
 * is kept as given and stays null until set.
 */
package com.lc.ibps.common.vo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：新增国际化内容：点分编码及其各语言文本
 * </pre>
 */
public class AddInternationalContentVo implements Serializable {

	private static final long serialVersionUID = 7700291466271860311L;

	private String code;
	private List<AddInternationalContentDetailVo> contents;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<AddInternationalContentDetailVo> getContents() {
		return contents;
	}

	public void setContents(List<AddInternationalContentDetailVo> contents) {
		this.contents = contents;
	}
}
