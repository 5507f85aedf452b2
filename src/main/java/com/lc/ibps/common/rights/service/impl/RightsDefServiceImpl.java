/*
 * Turns a rights configuration, looked up by its key, into SQL for rights filtering, and in one
 * method into the list of ids that this SQL selects. Each builder fetches the config and fails
 * with BaseException when the key is unknown. It then derives the rights types from the config's
 * owned-rights field through RightsUtil. Next it wraps the key, entity type, id column and, when
 * given, a user id in a RightsContext, and passes both to RightsSqlBuilder. The remaining methods
 * read rights definition records and return them as strings.
 */
package com.lc.ibps.common.rights.service.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.api.common.rights.entity.RightsContext;
import com.lc.ibps.api.common.rights.service.IRightsDefService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;
import com.lc.ibps.common.rights.repository.RightsDefRepository;
import com.lc.ibps.common.rights.service.RightsSqlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * All public methods run in a transaction, including the read-only lookups and the SQL run by
 * buildCrossIds.
 */
@Transactional
@Service
public class RightsDefServiceImpl implements IRightsDefService {

    private RightsConfigRepository rightsConfigRepository;
    private RightsDefRepository rightsDefRepository;
    /**
     * Runs the generated SQL in buildCrossIds; each result row is cast to a map.
     */
    private ICommonDao<?> commonDao;

    @Autowired
    public void setRightsConfigRepository(RightsConfigRepository rightsConfigRepository) {
        this.rightsConfigRepository = rightsConfigRepository;
    }

    @Autowired
    public void setRightsDefRepository(RightsDefRepository rightsDefRepository) {
        this.rightsDefRepository = rightsDefRepository;
    }

    @Autowired
    public void setCommonDao(ICommonDao<?> commonDao) {
        this.commonDao = commonDao;
    }

    @Override
    public String buildSqls(String entityType) {
        RightsConfigPo rightsConfig = rightsConfigRepository.getByKey(entityType);
        // An unknown key raises BaseException with the StateEnum text formatted with the entity
        // type, which is also passed on as a third argument.
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        // The owned-rights field is turned into rights types the same way
        // RightsConfigRepositoryImpl.findRightsTypeByKey does it.
        List<RightsType> rightTypes = RightsUtil.getOweRights(rightsConfig.getOwnRights());
        // An empty entity id key falls back to the column name ID_. The config itself is left
        // unchanged here, unlike in the overloads below.
        RightsContext rightsContext = new RightsContext(rightsConfig.getKey(), rightsConfig.getEntityType(), StringUtil.isEmpty(rightsConfig.getEntityIdKey()) ? "ID_" : rightsConfig.getEntityIdKey());
        return RightsSqlBuilder.buildSqls(rightTypes, rightsContext);
    }

    @Override
    public String buildSqls(String entityType, String userId) {
        RightsConfigPo rightsConfig = rightsConfigRepository.getByKey(entityType);
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        String idKey = rightsConfig.getEntityIdKey();
        if (StringUtil.isEmpty(idKey)) {
            // The default ID_ is written into the fetched config so that the context below picks
            // it up. In this form RightsContext gets the user id as its first argument.
            rightsConfig.setEntityIdKey("ID_");
        }
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        List<RightsType> rightTypes = RightsUtil.getOweRights(rightsConfig.getOwnRights());
        RightsContext rightsContext = new RightsContext(userId, rightsConfig.getKey(), rightsConfig.getEntityType(), rightsConfig.getEntityIdKey());
        return RightsSqlBuilder.buildSqls(rightTypes, rightsContext);
    }

    /**
     * 跨组织获取拼接id查询语句
     * @param entityType
     * @param userId
     * @return
     */
    @Override
    public String buildCrossSqls(String entityType, String userId){
        RightsConfigPo rightsConfig = rightsConfigRepository.getByKey(entityType);
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        String idKey = rightsConfig.getEntityIdKey();
        if (StringUtil.isEmpty(idKey)) {
            rightsConfig.setEntityIdKey("ID_");
        }
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        List<RightsType> rightTypes = RightsUtil.getOweRights(rightsConfig.getOwnRights());
        RightsContext rightsContext = new RightsContext(userId, rightsConfig.getKey(), rightsConfig.getEntityType(), rightsConfig.getEntityIdKey());
        // Up to here the steps match buildSqls with a user id; only this builder call differs.
        return RightsSqlBuilder.buildCrossSqls(rightTypes, rightsContext);
    }

    /**
     * 根据实体跨组织获取权限id
     * @param entityType
     * @param userId
     * @return
     */
    @Override
    public List<Object> buildCrossIds(String entityType, String userId){
        RightsConfigPo rightsConfig = rightsConfigRepository.getByKey(entityType);
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        String idKey = rightsConfig.getEntityIdKey();
        if (StringUtil.isEmpty(idKey)) {
            rightsConfig.setEntityIdKey("ID_");
        }
        if (BeanUtils.isEmpty(rightsConfig)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getCode(),
                    String.format(StateEnum.ERROR_SYSTEM_CONFIGURE_IN_PERMISSION_CONFIGURATION_DATA.getText(), entityType), entityType);
        }
        List<RightsType> rightTypes = RightsUtil.getOweRights(rightsConfig.getOwnRights());
        RightsContext rightsContext = new RightsContext(userId, rightsConfig.getKey(), rightsConfig.getEntityType(), rightsConfig.getEntityIdKey());
        // The SQL is built exactly as in buildCrossSqls and then run through commonDao.
        String sql = RightsSqlBuilder.buildCrossSqls(rightTypes, rightsContext);
        List<Object> ids = new ArrayList<>();
        List<?> commonResult = commonDao.query(sql);
        // map is reused for each row. The cast is unchecked, so a row that is not a map fails with
        // ClassCastException.
        Map<String, Object> map = null;
        if (BeanUtils.isNotEmpty(commonResult)) {
            // Every column value of every row is appended, in row order. Example: rows {ID_=a} and
            // {ID_=b} give [a, b], and a row with two columns adds two values. No rows give an
            // empty list, not null.
            for (Object common : commonResult) {
                map = (Map<String, Object>) common;
                ids.addAll(map.values());
            }
        }
        return ids;
    }

    @Override
    public String query(QueryFilter queryFilter) {
        List<RightsDefPo> listData = rightsDefRepository.query(queryFilter);

        // Returned through List.toString, not as JSON, unlike get and getByTypeId.
        return listData.toString();
    }

    @Override
    public String get(String id) {
        RightsDefPo po = rightsDefRepository.get(id);
        // Null when no record has the id.
        return po == null ? null : po.toJsonString();
    }

    @Override
    public String getByTypeId(String entityType, String entityId) {
        List<RightsDefPo> listData = rightsDefRepository.getByTypeId(entityType, entityId);

        // The matching records are serialised together as one JSON array.
        return JacksonUtil.toJsonString(listData);
    }

}
