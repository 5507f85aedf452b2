/*
 * Turns a comma-separated string of rights keys into RightsType values.
 */
package com.lc.ibps.common.rights.helper;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：权限工具
 * </pre>
 */
public class RightsUtil {

	/**
	 * 配置拥有的权限类型：逗号分隔的类型键，不认识的键略过
	 */
	public static List<RightsType> getOweRights(String ownRights) {
		List<RightsType> list = new ArrayList<RightsType>();
		// defaultString replaces null before splitting, so a null input never reaches split.
		for (String key : StringUtil.split(StringUtil.defaultString(ownRights), ',')) {
			// Keys are trimmed, so "a, b" matches the same as "a,b"; unknown keys get null from
			// fromKey and are dropped.
			RightsType type = RightsType.fromKey(key.trim());
			if (type != null) {
				list.add(type);
			}
		}
		return list;
	}
}
