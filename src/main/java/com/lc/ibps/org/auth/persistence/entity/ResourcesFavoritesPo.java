/*
 * Holds one favorite resource: the resource id, the user who saved it, and its sequence number
 * among that user's favorites.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：常用资源 实体对象
 * </pre>
 */
public class ResourcesFavoritesPo extends AbstractPo<String> {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 635123833694443994L;

	private String resId;
	private String createBy;
	/**
	 * Orders a user's favorites; the repository treats the highest sn as the last one saved.
	 */
	private Integer sn;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
