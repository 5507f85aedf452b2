/*
 * Read-side lookup contract for registration records, adding single-record lookups by mobile
 * number, WeChat value and DingTalk value.
 */
package com.lc.ibps.register.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.register.persistence.entity.RegDataPo;

public interface RegDataQueryDao extends IQueryDao<String, RegDataPo> {

    RegDataPo getByMobile(String mobile);

    RegDataPo getByWechat(String wechat);

    RegDataPo getByDingtalk(String dingtalk);
}
