package com.lc.ibps.common.system.strategy;

import com.lc.ibps.common.system.persistence.entity.IdentityPo;

/**
 * <pre>
 * 描述：流水号生成策略
 * </pre>
 */
public interface IdentifyStrategy {

	/**
	 * 流水号从初始值重新开始
	 */
	void recover(IdentityPo identity);

	/**
	 * 按别名取下一个流水号并占用
	 */
	String nextByAlias(String alias);

	/**
	 * 按别名预览下一个流水号，不占用
	 */
	String testNextByAlias(String alias);

	/**
	 * 按（未保存的）定义预览流水号
	 */
	String testNextMulti(IdentityPo identity);
}
