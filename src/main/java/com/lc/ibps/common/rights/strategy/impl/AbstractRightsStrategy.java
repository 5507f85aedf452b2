/*
 * Subclasses name their rights type and list the ids a user holds under it; getList copies a Set
 * into a new ArrayList to serve as that return value.
 */
package com.lc.ibps.common.rights.strategy.impl;

import com.lc.ibps.api.common.rights.constants.RightsType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 描述：权限类型的筛选策略：用户在该类型下的参与者主键
 * 策略 Bean 名为「类型键 + RightsStrategy」，RightsSqlBuilder 按此取用
 * </pre>
 */
public abstract class AbstractRightsStrategy {

	public abstract RightsType getRightsType();

	/**
	 * 用户在本类型下的参与者主键，无则为null
	 */
	public abstract List<String> getRightsValue(String userId);

	protected List<String> getList(Set<String> objIds) {
		return new ArrayList<String>(objIds);
	}
}
