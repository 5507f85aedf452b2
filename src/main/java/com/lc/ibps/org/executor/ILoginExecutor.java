package com.lc.ibps.org.executor;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 登录方案接口：按登录标识（账号、手机、邮箱…）查找用户
 * <pre>
 * 实现类注册为名为“xxxLoginExecutor”的bean，由LoginExecutors按配置user.login.executors组成登录链。
 * </pre>
 */
public interface ILoginExecutor {

	/**
	 * 查找登录标识对应的用户
	 *
	 * @param identify  登录标识
	 * @param paramters 附加参数（如clientKey）
	 * @return 用户，不匹配时返回null
	 */
	PartyUserPo execute(String identify, OperatorParamter... paramters);
}
