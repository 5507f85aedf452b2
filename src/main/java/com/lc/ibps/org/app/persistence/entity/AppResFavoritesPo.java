/*
 * Gives favorite application resources their own entity type carrying only the fields inherited
 * from ResourcesFavoritesPo.
 */
package com.lc.ibps.org.app.persistence.entity;

import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

/**
 * <pre>
 * 描述：常用应用资源 实体对象
 * </pre>
 */
public class AppResFavoritesPo extends ResourcesFavoritesPo {

	private static final long serialVersionUID = 3169674793706427266L;
}
