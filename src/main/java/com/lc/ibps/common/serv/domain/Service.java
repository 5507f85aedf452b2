/*
 * Domain service for service records: it enforces a unique key through the validator set up in
 * init, saves lists of services, and deletes a service together with the children found for it. It
 * also imports services parsed from Swagger documents. Each Swagger variant picks a named strategy
 * from SwaggerStrategyFactory to turn the document into ServicePo objects, and the shared private
 * importFromSwagger then matches them by key to choose between batch create and batch update.
 * Persistence goes through the inherited AbstractDomain methods using the injected DAOs and
 * ServiceRepository.
 */
package com.lc.ibps.common.serv.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.common.serv.persistence.dao.ServiceDao;
import com.lc.ibps.common.serv.persistence.dao.ServiceQueryDao;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.repository.ServiceRepository;
import com.lc.ibps.common.serv.strategy.SwaggerStrategyFactory;
import com.lc.ibps.common.serv.vo.SwaggerVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * <pre> 
 * 描述：服务 处理实现类
 * </pre>
 */
@org.springframework.stereotype.Service
public class Service extends AbstractDomain<String, ServicePo> {
	private static final long serialVersionUID = -8449147041445878322L;
	
	private ServiceDao serviceDao;
	private ServiceQueryDao serviceQueryDao;
	private ServiceRepository serviceRepository;

	@Autowired
	public void setServiceDao(ServiceDao serviceDao) {
		this.serviceDao = serviceDao;
	}

	@Autowired
	public void setServiceQueryDao(ServiceQueryDao serviceQueryDao) {
		this.serviceQueryDao = serviceQueryDao;
	}

	@Autowired
	public void setServiceRepository(ServiceRepository serviceRepository) {
		this.serviceRepository = serviceRepository;
	}

	private ServiceDao serviceDao() {
		return serviceDao;
	}

	private ServiceQueryDao serviceQueryDao() {
		return serviceQueryDao;
	}
	
	private ServiceRepository serviceRepository() {
		return serviceRepository;
	}
	
	public Service(){
	}
	
	@Override
	protected void init() {
		//设置唯一性检查
		DefaultColumn keyColumn = new DefaultColumn("key", "key_","标识");
		UniquePropertyValidation validation = new UniquePropertyValidation(this.getClass(), new Column[]{keyColumn});
		this.getDao().uniquePropertyValidator().setValidation(validation);
		// The validator gets the repository alongside the rule; this reads the injected field, so
		// injection must happen before init runs.
		this.getDao().uniquePropertyValidator().setRepository(this.serviceRepository());
	}
	
	@Override
	public Class<ServicePo> getPoClass() {
		return ServicePo.class;
	}

	@Override
	protected IQueryDao<String, ServicePo> getInternalQueryDao() {
		return serviceQueryDao();
	}

	@Override
	protected IDao<String, ServicePo> getInternalDao() {
		return serviceDao();
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}
	
	/**
	 * 批量保存
	 * @param services
	 */
	public void save(List<ServicePo> services) {
		// Null or empty input raises an error here, unlike Event.save, which silently returns.
		if(BeanUtils.isEmpty(services)){
			throw new BaseException(StateEnum.ERROR_SERVICE_DATA_NULL.getCode(),StateEnum.ERROR_SERVICE_DATA_NULL.getText());
		}
		services.forEach(this::save);
	}
	
	@Override
	protected void deleteInternal(String id){
		//获取当前节点下的子节点
		List<ServicePo> childrens = serviceRepository().findChildrens(id, false);
		
		//删除子节点(只删除子节点，不删除自己)
		for(ServicePo children:childrens){
			if(!id.equals(children.getId())){
				delete(children.getId());
			}
		}
		super.deleteInternal(id);
	}
	/**
	 * 从swagger 获取服务列表
	 * @param swaggerVo
	 * @return
	 */
	public List<ServicePo> loadFromRestCloudSwagger(SwaggerVo swaggerVo){
		// The load methods differ only in the strategy name passed to the factory: restCloud,
		// restCloud2, ibps or normal.
		return SwaggerStrategyFactory.get("restCloud").loadFromSwagger(swaggerVo);
	}

	/**
	 * 从swagger 生成服务
	 * @param swaggerVo
	 * @return
	 */
	public int importFromRestCloudSwagger(SwaggerVo swaggerVo){
		List<ServicePo> servicePos = loadFromRestCloudSwagger(swaggerVo);
		importFromSwagger(swaggerVo.getMode(),servicePos);
		// The count covers every service loaded, whether it was created, updated or left
		// unchanged.
		return servicePos.size();
	}
	
	/**
	 * 从swagger 获取服务列表
	 * @param swaggerVo
	 * @return
	 */
	public List<ServicePo> loadFromRestCloud2Swagger(SwaggerVo swaggerVo){
		return SwaggerStrategyFactory.get("restCloud2").loadFromSwagger(swaggerVo);
	}

	/**
	 * 从swagger 生成服务
	 * @param swaggerVo
	 * @return
	 */
	public int importFromRestCloud2Swagger(SwaggerVo swaggerVo){
		List<ServicePo> servicePos = loadFromRestCloud2Swagger(swaggerVo);
		importFromSwagger(swaggerVo.getMode(),servicePos);
		return servicePos.size();
	}
	
	/**
	 * 从swagger 获取服务列表
	 * @param swaggerVo
	 * @return
	 */
	public List<ServicePo> loadFromSwagger(SwaggerVo swaggerVo){
		return SwaggerStrategyFactory.get("ibps").loadFromSwagger(swaggerVo);
	}

	/**
	 * 从swagger 生成服务
	 * @param swaggerVo
	 * @return
	 */
	public int importFromSwagger(SwaggerVo swaggerVo){
		List<ServicePo> servicePos = loadFromSwagger(swaggerVo);
		importFromSwagger(swaggerVo.getMode(),servicePos);
		return servicePos.size();
	}
	
	/**
	 * 从swagger 获取服务列表
	 * @param swaggerVo
	 * @return
	 */
	public List<ServicePo> loadFromNormalSwagger(SwaggerVo swaggerVo){
		return SwaggerStrategyFactory.get("normal").loadFromSwagger(swaggerVo);
	}

	/**
	 * 从swagger 生成服务
	 * @param swaggerVo
	 * @return
	 */
	public int importFromNormalSwagger(SwaggerVo swaggerVo){
		List<ServicePo> servicePos = loadFromNormalSwagger(swaggerVo);
		importFromSwagger(swaggerVo.getMode(),servicePos);
		return servicePos.size();
	}
	
	private void importFromSwagger(String mode,List<ServicePo> servicePos){
		// A null or empty list does nothing.
		if(BeanUtils.isNotEmpty(servicePos)){
			//要新增的服务
			List<ServicePo> createServicePos = new ArrayList<ServicePo>();
			//要更新的服务
			List<ServicePo> updateServicePos = new ArrayList<ServicePo>();
			for(ServicePo servicePo:servicePos){
				//需要判断对应的服务是否已经存在；如果存在，更新服务，否则新增服务
				String key = servicePo.getKey();
				// Matching is by key only: a found record lends its id to the incoming service, so
				// the incoming service is written against that row.
				ServicePo oldServicePo = serviceRepository().getByKey(key);
				if(BeanUtils.isNotEmpty(oldServicePo)){
					servicePo.setId(oldServicePo.getId());
					updateServicePos.add(servicePo);
					continue;
				}
				createServicePos.add(servicePo);
			}
			//批量保存服务
			if(BeanUtils.isNotEmpty(createServicePos)){
				createBatch(createServicePos);
			}
			//批量更新服务
			if("cover".equals(mode) && BeanUtils.isNotEmpty(updateServicePos)){
				updateBatch(updateServicePos);
			}
		}
	}
}
