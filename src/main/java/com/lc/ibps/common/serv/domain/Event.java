/*
 * Domain service that writes the links between a source and the services run as its events, each
 * link an EventPo with its own order number. save checks the requested service ids against the
 * source and its existing links, then creates one row per id; saveSort rewrites the order numbers,
 * and the change methods push single-flag updates. Writes go through the inherited AbstractDomain
 * methods using the injected EventDao and EventQueryDao, while EventRepository and
 * ServiceRepository serve only lookups.
 */
package com.lc.ibps.common.serv.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.serv.persistence.dao.EventDao;
import com.lc.ibps.common.serv.persistence.dao.EventQueryDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.persistence.model.EventVo;
import com.lc.ibps.common.serv.repository.EventRepository;
import com.lc.ibps.common.serv.repository.ServiceRepository;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * <pre> 
 * 描述：事件 处理实现类
 * </pre>
 */
@org.springframework.stereotype.Service
public class Event extends AbstractDomain<String, EventPo> {
	private static final long serialVersionUID = -6585014852040414860L;
	
	private EventDao eventDao;
	private EventQueryDao eventQueryDao;
	private EventRepository eventRepository;
	private ServiceRepository serviceRepository;

	@Autowired
	public void setEventDao(EventDao eventDao) {
		this.eventDao = eventDao;
	}

	@Autowired
	public void setEventQueryDao(EventQueryDao eventQueryDao) {
		this.eventQueryDao = eventQueryDao;
	}

	@Autowired
	public void setEventRepository(EventRepository eventRepository) {
		this.eventRepository = eventRepository;
	}

	@Autowired
	public void setServiceRepository(ServiceRepository serviceRepository) {
		this.serviceRepository = serviceRepository;
	}

	private EventDao eventDao() {
		return eventDao;
	}

	private EventQueryDao eventQueryDao() {
		return eventQueryDao;
	}
	
	private EventRepository eventRepository() {
		return eventRepository;
	}
	
	private ServiceRepository serviceRepository() {
		return serviceRepository;
	}
	
	public Event(){
	}
	
	@Override
	protected void init() {
		
	}
	
	@Override
	public Class<EventPo> getPoClass() {
		return EventPo.class;
	}

	@Override
	protected IQueryDao<String, EventPo> getInternalQueryDao() {
		return eventQueryDao();
	}

	@Override
	protected IDao<String, EventPo> getInternalDao() {
		return eventDao();
	}

	@Override
	public String getInternalCacheName() {
		// Same cache name as the Service domain, so both use the ibps.sys cache.
		return "ibps.sys";
	}

	//异常时,是否继续后面的事件执行的一系列的修改
	public void changeIgnoreException(EventPo eventPo) {
		// Each change method passes a named update statement, the po's id and the po to the
		// inherited update; the statement name selects which update runs.
		update("updateIgnoreException",eventPo.getId(), eventPo);
	}

	//启动|禁用。。。。事件
	public void changeEnabled(EventPo eventPo) {
		update("updateEnabled",eventPo.getId(), eventPo);
	}
	
	//启动|禁用。。。。事件之前的事件
	public void changeEnabledBeforeEvent(EventPo eventPo) {
		update("updateEnabledBeforeEvent",eventPo.getId(), eventPo);
	}
	//启动|禁用。。。。事件之后的事件
	public void changeEnabledAfterEvent(EventPo eventPo) {
		update("updateEnabledAfterEvent",eventPo.getId(), eventPo);
	}

	/**
	 * 保存事件
	 * <pre>
	 * 前台传值如下
	 * model:{
	 * 	sourceId:"",
	 * 	type:"",
	 * 	serviceIds:[]
	 * }
	 * </pre>
	 * @param eventVo
	 */
	public void save(EventVo eventVo){
		String type = eventVo.getType();
		String sourceId = eventVo.getSourceId();
		String[] serviceIds = eventVo.getServiceIds();
		//serviceIds为空时，返回没有进行任何操作
		if(BeanUtils.isEmpty(serviceIds)){
			return;
		}
		//判断要新增的事件Id是否包含自身，包含抛异常
		if(Arrays.asList(serviceIds).contains(sourceId)){
			throw new BaseException(StateEnum.ERROR_SERVICE_UNADD_OWN_EVENT.getCode(),StateEnum.ERROR_SERVICE_UNADD_OWN_EVENT.getText());
		}
		//事件非空取出已存在所有serviceId
		Set<String> oldServiceIds = getServiceIdSet(sourceId);
		int size = oldServiceIds.size();
		for(int i=0;i<serviceIds.length;i++){
			//判断该事件是否已存在，已存在抛异常
			if(oldServiceIds.contains(serviceIds[i])){
				// The service is fetched only to put its name into the error message.
				ServicePo oldPo = serviceRepository().get(serviceIds[i]);
				throw new BaseException(StateEnum.ERROR_SERVICE_EVENT_ALREADY_EXISTS.getCode(),
						String.format(StateEnum.ERROR_SERVICE_EVENT_ALREADY_EXISTS.getText(), oldPo.getName()),oldPo.getName());
			}
			EventPo po = new EventPo();
			po.setType(type);
			po.setSourceId(sourceId);
			po.setServiceId(serviceIds[i]);
			// New links start enabled, with exception-ignoring and the before and after event
			// flags off.
			po.setIgnoreException("N");
			po.setEnabled("Y");
			po.setEnabledBeforeEvent("N");
			po.setEnabledAfterEvent("N");
			// New links follow the existing ones: with 2 existing links and 3 new ids, the new
			// order numbers are 3, 4 and 5.
			po.setSn(size+i+1);
			create(po);
		}
	}
	
	/**
	 * 获取已存在所有事件ID
	 * @param sourceId
	 * @return
	 */
	private Set<String> getServiceIdSet(String sourceId){
		Set<String> set = new HashSet<String>();
		List<EventPo> list = eventRepository().findBySourceId(sourceId);
		// No links yields an empty set, never null.
		if(BeanUtils.isEmpty(list)){
			return set;
		}
		for(EventPo po:list){
			set.add(po.getServiceId());
		}
		return set;
	}

	/**
	 * <pre>
	 * 根据传入的事件ID顺序决定事件的执行顺序，序号从1开始
	 * </pre>
	 * 
	 * @param eventIds
	 */
	public void saveSort(String[] eventIds){
		EventPo po = null;
		for(int i=0;i<eventIds.length;i++){
			String id = eventIds[i];
			// Order follows array position starting at 1, so [a, b, c] gives a=1, b=2, c=3; ids
			// not in the array keep their old numbers.
			int sn= i+1;
			//更改子事件序号
			po = new EventPo();
			po.setId(id);
			po.setSn(sn);
			update("updateSort",id,po);
		}
	}

}
