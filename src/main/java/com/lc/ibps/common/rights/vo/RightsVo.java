/*
 * Adds no fields or behaviour, so it carries exactly the RightsDefPo properties.
 */
package com.lc.ibps.common.rights.vo;

import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

/**
 * <pre>
 * 描述：要删除的授权：实体（entityType、entityId）及可空的权限类型、权限对象（rightsType、rightsId）
 * </pre>
 */
public class RightsVo extends RightsDefPo {

	private static final long serialVersionUID = 1L;
}
