/*
 * Stand-in for the IBPS form module's BeanUtils (ibps-api-form), written from its callers in this project
 * (PartySignature, PartyRoleRights, PartyUserRights, RoleResourceRepositoryImpl, News): the same emptiness
 * checks as the framework's BeanUtils, which it reuses.
 */
package com.lc.ibps.api.form.sql.util;

/**
 * Bean 工具
 */
public class BeanUtils extends com.lc.ibps.base.core.util.BeanUtils {
}
