/*
 * Write-side service for rights definitions. Saving, removal by a JSON object and deletion by id
 * go to the injected RightsDef domain object after input checks. Deletion by entity type and ids
 * goes straight to the DAO.
 */
package com.lc.ibps.common.rights.service.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.rights.service.IRightsDefMgrService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.common.rights.domain.RightsDef;
import com.lc.ibps.common.rights.persistence.dao.RightsDefDao;
import com.lc.ibps.common.rights.vo.RightsVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RightsDefMgrServiceImpl implements IRightsDefMgrService {

    private RightsDefDao rightsDefDao;
    private RightsDef rightDef;

    @Autowired
    public void setRightsDefDao(RightsDefDao rightsDefDao) {
        this.rightsDefDao = rightsDefDao;
    }

    @Autowired
    public void setRightDef(RightsDef rightDef) {
        this.rightDef = rightDef;
    }

    @Override
    public void save(String entityType, String entityId, String rights) {
        rightDef.save(entityType, entityId, rights);
    }

    @Override
    public void removeRights(String json) {
        // A string that is not a JSON object is rejected before it is mapped to RightsVo.
        if (JacksonUtil.isNotJsonObject(json)) {
            throw new BaseException(StateEnum.ERROR_PARTY_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_PARTY_DATA_INCOMPLETE.getText());
        }
        RightsVo vo = JacksonUtil.getDTO(json, RightsVo.class);
        rightDef.removeRights(vo);
    }

    @Override
    public void deleteByIds(String[] ids) {
        // An empty id array raises an error instead of being passed on.
        if (BeanUtils.isEmpty(ids)) {
            throw new BaseException(StateEnum.ERROR_SERVICE_ID_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_SERVICE_ID_DATA_INCOMPLETE.getText());
        }
        rightDef.deleteByIds(ids);
    }

    @Override
    public void delByIdType(String entityType, String... entityIds) {
        // Makes one DAO call per id, and an empty array deletes nothing. Example: type T with ids
        // a and b gives the calls (T, a) then (T, b).
        for (String entityId : entityIds) {
            rightsDefDao.delByTypeId(entityType, entityId);
        }
    }
}
