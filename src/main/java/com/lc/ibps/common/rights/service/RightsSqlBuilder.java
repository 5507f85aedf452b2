/*
 * Generates data-rights SQL as text. buildCrossSqls selects the distinct entity ids in
 * IBPS_RIGHTS_DEF that are granted to a user under the given rights types, and buildSqls wraps
 * that in an IN test on the context's entity id column. Values are inlined as quoted literals
 * rather than bound parameters, and ids for types other than ALL and EMPLOYEE come from a strategy
 * bean looked up on each call.
 */
package com.lc.ibps.common.rights.service;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.common.rights.entity.RightsContext;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.rights.strategy.impl.AbstractRightsStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <pre>
 * 描述：数据权限 SQL 构建：用户按配置拥有的各权限类型可见的实体
 * 所有人：RIGHTS_TYPE_ = all；用户：本人；其他类型取 Bean「类型键 + RightsStrategy」给出的参与者主键
 * </pre>
 */
public class RightsSqlBuilder {

	/**
	 * 实体表的条件：实体主键列在用户可见的实体主键中
	 */
	public static String buildSqls(List<RightsType> rightsTypes, RightsContext context) {
		return StringUtil.build(context.getEntityIdKey(), " IN (", buildCrossSqls(rightsTypes, context), ")");
	}

	/**
	 * 用户可见的实体主键查询；上下文无用户时为当前用户
	 */
	public static String buildCrossSqls(List<RightsType> rightsTypes, RightsContext context) {
		// A blank context user id falls back to the current user, which may itself be empty.
		String userId = StringUtil.isEmpty(context.getUserId()) ? ContextUtil.getCurrentUserId() : context.getUserId();
		List<String> conditions = new ArrayList<String>();
		for (RightsType type : rightsTypes) {
			if (RightsType.ALL == type) {
				conditions.add("RIGHTS_TYPE_ = 'all'");
				continue;
			}
			// EMPLOYEE grants the user's own id; with no user id the list is null and the type
			// adds nothing.
			List<String> ids = RightsType.EMPLOYEE == type ? (StringUtil.isEmpty(userId) ? null : Collections.singletonList(userId)) : rightsValue(type, userId);
			if (BeanUtils.isNotEmpty(ids)) {
				conditions.add(StringUtil.build("RIGHTS_TYPE_ = ", quote(type.key()), " AND RIGHTS_ID_ IN (",
						ids.stream().map(RightsSqlBuilder::quote).collect(Collectors.joining(", ")), ")"));
			}
		}
		// When no type is usable the result is 1 = 0, which matches no rows; two conditions A and
		// B become (A) OR (B).
		String where = conditions.isEmpty() ? "1 = 0" : StringUtil.build("(", String.join(") OR (", conditions), ")");
		return StringUtil.build("SELECT DISTINCT ENTITY_ID_ FROM IBPS_RIGHTS_DEF WHERE ENTITY_TYPE_ = ", quote(context.getKey()), " AND (", where, ")");
	}

	private static List<String> rightsValue(RightsType type, String userId) {
		AbstractRightsStrategy strategy = (AbstractRightsStrategy) AppUtil.getBean(type.key() + "RightsStrategy");
		return strategy == null ? null : strategy.getRightsValue(userId);
	}

	private static String quote(String value) {
		// Embedded single quotes are doubled, so O'Brien becomes 'O''Brien'; the value must be
		// non-null.
		return StringUtil.build("'", value.replace("'", "''"), "'");
	}
}
