/*
 * Read-side service for rights configurations that returns every result as a string. Single
 * records come back as JSON, a config's rights types as a JSON array, and queries through the
 * list's toString.
 */
package com.lc.ibps.common.rights.service.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.common.rights.service.IRightsConfigService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RightsConfigServiceImpl implements IRightsConfigService {

    private RightsConfigRepository rightsConfigRepository;

    @Autowired
    public void setRightsConfigRepository(RightsConfigRepository rightsConfigRepository) {
        this.rightsConfigRepository = rightsConfigRepository;
    }

    @Override
    public String getByKey(String key) {
        RightsConfigPo po = rightsConfigRepository.getByKey(key);
        // A missing record gives null rather than a JSON string; get below follows the same rule.
        return po == null ? null : po.toJsonString();
    }

    @Override
    public String findRightsTypeByKey(String key) {
        // The list is null when no config has the key, and it is serialised as it is.
        List<RightsType> list = rightsConfigRepository.findRightsTypeByKey(key);

        return JacksonUtil.toJsonString(list);
    }

    @Override
    public String query(QueryFilter queryFilter) {
        List<RightsConfigPo> listData = rightsConfigRepository.query(queryFilter);

        // The string comes from List.toString, so its format depends on RightsConfigPo.toString
        // rather than Jackson.
        return listData.toString();
    }

    @Override
    public String get(String id) {
        RightsConfigPo po = rightsConfigRepository.get(id);
        return po == null ? null : po.toJsonString();
    }

}
