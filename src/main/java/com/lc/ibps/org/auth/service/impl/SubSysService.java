/*
 * Write-side subsystem service that parses JSON into a SubSystemPo and passes saving and deletion
 * to the SubSystem domain object.
 */
package com.lc.ibps.org.auth.service.impl;

import com.lc.ibps.api.auth.service.ISubSysService;
import com.lc.ibps.org.auth.domain.SubSystem;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 子系统服务
 * 
 */
@Service
public class SubSysService implements ISubSysService {

    private SubSystem subSystem;

    @Autowired
    public void setSubSystem(SubSystem subSystem) {
        this.subSystem = subSystem;
    }

    @Override
    public boolean save(String jsonData) {
        SubSystemPo po = SubSystemPo.fromJsonString(jsonData);
        subSystem.save(po);
        // Always true once save returns; failures reach the caller only as exceptions from the
        // domain object.
        return true;
    }

    @Override
    public void deleteByIds(String[] ids, boolean cascade) {
        subSystem.deleteByIds(ids, cascade);
    }
}
