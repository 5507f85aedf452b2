/*
 * Adapter that serves data source lookups through IDataSourceDefService by delegating to two set
 * services. The definition set service supplies the active definition's alias. The data source set
 * service resolves names by alias and runs filtered queries. A missing record gives an empty
 * string, and query results are copied into a list of the API model type.
 */
package com.lc.ibps.common.ds.persistence.service.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.ds.model.DataSourceModel;
import com.lc.ibps.api.common.ds.service.IDataSourceDefService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.common.ds.persistence.entity.DataSourceDefPo;
import com.lc.ibps.common.ds.persistence.entity.DataSourcePo;
import com.lc.ibps.common.ds.persistence.service.DataSourceDefSetService;
import com.lc.ibps.common.ds.persistence.service.DataSourceSetService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 描述：数据源定义 Service接口
 * </pre>
 */

@Service("dsDefService")
public class DataSourceDefService implements IDataSourceDefService {
	private DataSourceSetService dataSourceSetService;
	private DataSourceDefSetService dataSourceDefSetService;
	
	@Autowired
	public void setDataSourceSetService(DataSourceSetService dataSourceSetService) {
		this.dataSourceSetService = dataSourceSetService;
	}
	
	@Autowired
	public void setDataSourceDefSetService(DataSourceDefSetService dataSourceDefSetService) {
		this.dataSourceDefSetService = dataSourceDefSetService;
	}

	@Override
	public String getDefDsAlias() {
		DataSourceDefPo po = null;
		try{
			po = dataSourceDefSetService.getActivate();
		}	
		catch(Exception ex){
			throw ex;
		} 
		// When there is no active definition, an empty string is returned instead of a null alias.
		return BeanUtils.isEmpty(po)? "" : po.getAlias();
	}

	@Override
	public String getDsName(String alias) {
		DataSourcePo po = null;
		try{
			po = dataSourceSetService.getByAlias(alias);
		}	
		catch(Exception ex){
			throw ex;
		}
		return BeanUtils.isEmpty(po)? "" : po.getName();
	}

	@Override
	public List<DataSourceModel> query(QueryFilter queryFilter){
		List<DataSourcePo> dsList = dataSourceSetService.query(queryFilter);
		return cast(dsList);
	}

	/**
	 * 强制类型转换
	 * @param dsList
	 * @return
	 */
	private List<DataSourceModel> cast(List<DataSourcePo> dsList) {
		// Null or empty input returns the shared immutable empty list, so callers must not add to
		// it. Otherwise each DataSourcePo is added as-is, because it is assignable to
		// DataSourceModel.
		if(BeanUtils.isEmpty(dsList))
			return Collections.EMPTY_LIST;
		
		List<DataSourceModel> rs = new ArrayList<DataSourceModel>();
		for(DataSourcePo po : dsList){
			rs.add(po);
		}
		return rs;
	}
}
