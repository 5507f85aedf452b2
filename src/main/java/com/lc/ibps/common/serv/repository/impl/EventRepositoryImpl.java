/*
 * Stores and queries events, each linking a source service to a target service. Lists are fetched
 * from the event query DAO by named statement and passed through the inherited transferPoList.
 * getInternal fills in both services' display names by looking them up in ServiceRepository.
 * ServiceRepositoryImpl calls findBySourceId to follow chains of before and after events, so each
 * of the two repositories holds a reference to the other.
 */
package com.lc.ibps.common.serv.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.serv.domain.Event;
import com.lc.ibps.common.serv.persistence.dao.EventQueryDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.repository.EventRepository;
import com.lc.ibps.common.serv.repository.ServiceRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EventRepositoryImpl extends AbstractRepository<String, EventPo, Event> implements EventRepository {
    private EventQueryDao eventQueryDao;

    private ServiceRepository serviceRepository;

    @Autowired
    public void setEventQueryDao(EventQueryDao eventQueryDao) {
        this.eventQueryDao = eventQueryDao;
    }

    @Autowired
    public void setServiceRepository(ServiceRepository serviceRepository) {
        this.serviceRepository = serviceRepository;
    }

    @Override
    public Class<EventPo> getPoClass() {
        return EventPo.class;
    }

    @Override
    protected IQueryDao<String, EventPo> getQueryDao() {
        return this.eventQueryDao;
    }

    @Override
    public String getInternalCacheName() {
        return "ibps.sys";
    }

    /**
     * An empty event is returned untouched. Each name is copied only when its service lookup finds
     * a record, so a dangling sourceId or serviceId leaves that name unset instead of failing the
     * load.
     */
    @Override
    public void getInternal(EventPo p) {
        if (BeanUtils.isEmpty(p)) {
            return;
        }
        //设置源服务名称
        ServicePo source = serviceRepository.get(p.getSourceId());
        if (BeanUtils.isNotEmpty(source)) {
            p.setSourceName(source.getName());
        }
        //设置服务名称
        ServicePo service = serviceRepository.get(p.getServiceId());
        if (BeanUtils.isNotEmpty(service)) {
            p.setServiceName(service.getName());
        }
    }

    @Override
    public List<EventPo> findByServiceKey(String serviceKey) {
        return findByServiceKey(serviceKey, null);
    }

    @Override
    public List<EventPo> findByServiceKey(String serviceKey, String type) {
        // The parameter map is built with b().a(...).p(). The type key is added even when null, so
        // one named statement serves both the filtered and the unfiltered overload.
        List<EventPo> events = eventQueryDao.findByKey("findIdsByServiceKey", b().a("serviceKey", serviceKey).a("type", type).p());
        return this.transferPoList(events);
    }

    @Override
    public List<EventPo> findBySourceId(String sourceId) {
        return findBySourceId(sourceId, null);
    }

    @Override
    public List<EventPo> findBySourceId(String sourceId, String type) {
        List<EventPo> events = eventQueryDao.findByKey("findIdsBySourceId", b().a("sourceId", sourceId).a("type", type).p());
        return this.transferPoList(events);
    }

    @Override
    public List<EventPo> findByServiceId(String serviceId) {
        List<EventPo> events = eventQueryDao.findByKey("findSourceOrServiceIdsByServiceId", b().a("serviceId", serviceId).p());
        return this.transferPoList(events);
    }
}
