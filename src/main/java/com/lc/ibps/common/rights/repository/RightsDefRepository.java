/*
 * Declares the rights-definition lookups beyond the inherited ones: by one entity type and id, by
 * a type and a list of ids, and by four matching fields.
 */
package com.lc.ibps.common.rights.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.rights.domain.RightsDef;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import java.util.List;

public interface RightsDefRepository extends IRepository<String,RightsDefPo,RightsDef> {

    List<RightsDefPo> getByTypeId(String entityType, String entityId);

    List<RightsDefPo> findByTypeAndId(String entityType, List<String> entityIds);

    List<RightsDefPo> getByParams(String entityId, String entityType, String rightsId, String rightsType);
}
