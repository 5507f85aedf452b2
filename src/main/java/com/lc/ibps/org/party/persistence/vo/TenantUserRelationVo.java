/*
 * Holds the tenant ids that a user is to be linked into. The list is kept exactly as set and is
 * null until set.
 */
package com.lc.ibps.org.party.persistence.vo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：把用户关联到其他租户：目标租户
 * </pre>
 */
public class TenantUserRelationVo implements Serializable {

	private static final long serialVersionUID = 3325470935640119270L;

	private List<String> targetTenantIds;

	public List<String> getTargetTenantIds() {
		return targetTenantIds;
	}

	public void setTargetTenantIds(List<String> targetTenantIds) {
		this.targetTenantIds = targetTenantIds;
	}
}
