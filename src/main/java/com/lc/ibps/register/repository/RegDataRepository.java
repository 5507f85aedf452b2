/*
 * Repository contract for registration records: existence checks by mobile or by record, and
 * single lookups by mobile, WeChat or DingTalk value.
 */
package com.lc.ibps.register.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.register.domain.RegData;
import com.lc.ibps.register.persistence.entity.RegDataPo;

public interface RegDataRepository extends IRepository<String, RegDataPo, RegData>{

	void isExist(String mobile);

	boolean isExist(RegDataPo po);

	RegDataPo getByMobile(String mobile);

	RegDataPo getByWechat(String wechat);

	RegDataPo getByDingtalk(String dingtalk);
}
