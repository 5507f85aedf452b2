/*
 * Stand-in for the IBPS form module's IFormDefService (ibps-form-api), written from its callers in this project
 * (Identity): whether a form uses a serial-number alias.
 */
package com.lc.ibps.form.api;

import com.lc.ibps.cloud.entity.APIResult;

/**
 * 表单定义服务
 */
public interface IFormDefService {

	APIResult<Boolean> aliasIsUseByAutoNumber(String alias);
}
