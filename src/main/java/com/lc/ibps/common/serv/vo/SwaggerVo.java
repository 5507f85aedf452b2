/*
 * Plain serializable holder for the inputs of a Swagger import; it has no checks, so every field
 * starts null and keeps exactly the value it is given.
 */
package com.lc.ibps.common.serv.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：Swagger 导入参数：文档地址、上级服务、接口前缀与模式（cover 为覆盖已有服务）
 * </pre>
 */
public class SwaggerVo implements Serializable {

	/**
	 * Fixed serialization version; keep it in step with deliberate field changes so that stored or
	 * sent instances still deserialize.
	 */
	private static final long serialVersionUID = 6527398284919498016L;

	private String url;
	private String parentId;
	private String apiPrefix;
	private String mode;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getApiPrefix() {
		return apiPrefix;
	}

	public void setApiPrefix(String apiPrefix) {
		this.apiPrefix = apiPrefix;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
