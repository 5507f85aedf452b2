/*
 * Keeps data source definitions in a static map keyed by name, filled from an XML file on the
 * classpath. The synchronized lookup and edit methods first load the map when it is null or empty.
 * Save and remove write the whole map back to XML under the web root, and also copy it to a
 * project path when one is set. One definition, tracked by name, serves as the active default.
 */
package com.lc.ibps.common.ds.persistence.service.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.config.IDataSourceDefService;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.common.ds.persistence.entity.DataSourceDefPo;
import com.lc.ibps.common.ds.persistence.entity.VariableDefPo;
import com.lc.ibps.common.ds.persistence.service.DataSourceDefSetService;
import com.lc.ibps.common.ds.util.DataSourceXmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre> 
 * 描述：数据源定义 Service接口
 * </pre>
 */

@SuppressWarnings("unchecked")
@Service("dataSourceDefSetService")
public class DataSourceDefSetServiceImpl implements DataSourceDefSetService {
	/**
	 * Relative path of the definitions file, read from the classpath and reused as the write
	 * target under WEB-INF/classes and the project path.
	 */
	private static final String xmlPath = "conf" + File.separator + "dataSourceDef.xml";
	
	/**
	 * A definition parsed later replaces an earlier one with the same name.
	 */
	private static Map<String, DataSourceDefPo> dataSourceDefMap;
	/**
	 * Set to the last parsed definition whose status is empty or "actived". For example, A
	 * ("actived") followed by B (empty status) leaves B as the default. It stays null when no
	 * definition qualifies.
	 */
	private static String defaultName;
	private IDataSourceDefService dataSourceDefService;
	
	@Autowired
	public void setDataSourceDefService(IDataSourceDefService dataSourceDefService) {
		this.dataSourceDefService = dataSourceDefService;
	}


	@Override
	public synchronized List<DataSourceDefPo> query(QueryFilter queryFilter) throws Exception {
		if (BeanUtils.isEmpty(dataSourceDefMap)) {
			initMap();
		}
		
		Map<String, Object> params = queryFilter.getParams();
		Map<String, DataSourceDefPo> newDSDefMap = new HashMap<String, DataSourceDefPo>();
		// NAME_ filters by case-insensitive substring. For example, "%mysql%" is trimmed to
		// "MYSQL" and matches the key "MySQL-main".
		if (BeanUtils.isNotEmpty(params)) {//查询条件不为空
			String nameTemp = (String)params.get("NAME_");
			if (StringUtil.isNotEmpty(nameTemp)) {//name查询
				String name = StringUtil.trimBoth(nameTemp, "%").toUpperCase();
				Set<String> keys = dataSourceDefMap.keySet();
				for (String key : keys) {
					if (!key.toUpperCase().contains(name)) {
						continue;
					}
					DataSourceDefPo dataSourceDef = dataSourceDefMap.get(key);
					newDSDefMap.put(key, dataSourceDef);
				}
				
			} else {//无查询条件
				// With no name filter, the shared cache is wrapped as a view and not copied.
				newDSDefMap = Collections.synchronizedMap(dataSourceDefMap);
			}
			
		} else {//无查询条件
			newDSDefMap = Collections.synchronizedMap(dataSourceDefMap);
		}
		
		return new PageList<DataSourceDefPo>(newDSDefMap.values());
	}

	private void initMap() {
		// The map is cleared in place so the static reference stays the same. defaultName is reset
		// so a stale active name does not survive a reload.
		if (dataSourceDefMap == null) {
			dataSourceDefMap = new HashMap<String, DataSourceDefPo>();
		} else {
			dataSourceDefMap.clear();
		}
		defaultName = null;
		String xml = FileUtil.readByClassPath(xmlPath);
		Map<String, Class> classMap = new HashMap<String, Class>();
		classMap.put("dataSourceDefs", List.class);
		classMap.put("dataSourceDef", DataSourceDefPo.class);
		classMap.put("variableDefs", List.class);
		classMap.put("variableDef", VariableDefPo.class);
		// The class map tells the XML utility which elements become lists and which become
		// objects; saveToFile uses the same mapping.
		List<DataSourceDefPo> vos = (List<DataSourceDefPo>)DataSourceXmlUtil.toVos(xml, classMap);
		for(DataSourceDefPo dataSourceDef : vos) {
			if (StringUtil.isEmpty(dataSourceDef.getStatus()) || dataSourceDef.getStatus().equals("actived")) {
				defaultName = dataSourceDef.getName();
			}
			dataSourceDefMap.put(dataSourceDef.getName(), dataSourceDef);
		}
	}

	@Override
	public List<VariableDefPo> getParam() {
		List<VariableDefPo> variableDefs = new ArrayList<VariableDefPo>();
		// Each filter field becomes one variable, with its key as both name and comment, its value
		// as the type, and isReq set to "0".
		Map<String, String> filterField = dataSourceDefService.getFilterField();
		Set<String> keySet = filterField.keySet();
		for (String key : keySet) {
			VariableDefPo variableDef = new VariableDefPo();
			variableDef.setName(key);
			variableDef.setComment(key);
			variableDef.setType(filterField.get(key));
			variableDef.setIsReq("0");
			variableDefs.add(variableDef);
		}
		return variableDefs;
	}


	@Override
	public synchronized DataSourceDefPo get(String name) throws Exception {
		if (BeanUtils.isEmpty(dataSourceDefMap)) {
			initMap();
		}
		return dataSourceDefMap.get(name);
	}


	@Override
	public synchronized List<String> getAllName() {
		if (BeanUtils.isEmpty(dataSourceDefMap)) {
			initMap();
		}
		Set<String> keySet = dataSourceDefMap.keySet();
		return new ArrayList<String>(keySet);
	}


	@Override
	public synchronized void save(DataSourceDefPo dataSourceDef, String oldName) throws Exception {
		if (BeanUtils.isEmpty(dataSourceDefMap)) {
			initMap();
		}
		// On a rename, the old key is removed first. The put then replaces any definition already
		// stored under the new name.
		if (StringUtil.isEmpty(oldName)) {
			dataSourceDefMap.put(dataSourceDef.getName(), dataSourceDef);
		} else {
			dataSourceDefMap.remove(oldName);
			dataSourceDefMap.put(dataSourceDef.getName(), dataSourceDef);
		}
		saveToFile();
	}

	
	private void saveToFile() throws Exception {
		List<DataSourceDefPo> values = new ArrayList<DataSourceDefPo>(dataSourceDefMap.values());
		Map<String, Class> classMap = new HashMap<String, Class>();
		classMap.put("dataSourceDefs", List.class);
		classMap.put("dataSourceDef", DataSourceDefPo.class);
		classMap.put("variableDefs", List.class);
		classMap.put("variableDef", VariableDefPo.class);
		String xml = DataSourceXmlUtil.toXml(values, classMap);
		// The file is written under WEB-INF/classes of the web root, then copied to the
		// project.path location when that property is set.
		String fileName = StringUtil.build(FileUtil.getWebRootPath(), File.separator, "WEB-INF", File.separator, "classes"
				, File.separator, xmlPath);
		Dom4jUtil.write(xml, fileName);
		String toPath = AppUtil.getProperty("project.path");
		if (StringUtil.isNotEmpty(toPath)) {
			FileUtil.copyFile(fileName, StringUtil.build(toPath, File.separator, xmlPath));
		}
		
	}


	@Override
	public synchronized void reload() throws Exception {
		if (dataSourceDefMap == null) {
			dataSourceDefMap = new HashMap<String, DataSourceDefPo>();
		} else {
			dataSourceDefMap.clear();
		}
		// initMap clears again and rereads the XML, replacing the whole in-memory state with the
		// file contents.
		initMap();
	}


	@Override
	public synchronized void removeByName(String[] names) throws Exception {
		if (BeanUtils.isEmpty(dataSourceDefMap)) {
			initMap();
		}
		for (int i = 0; i < names.length; i++) {
			dataSourceDefMap.remove(names[i]);
		}
		// The file is rewritten even when none of the names were present.
		saveToFile();
	}


	@Override
	public synchronized DataSourceDefPo getActivate() {
		if (BeanUtils.isEmpty(dataSourceDefMap)) {
			initMap();
		}
		// defaultName is only set during loading, and save does not change it, so the active
		// definition is fixed until the next reload.
		return dataSourceDefMap.get(defaultName);
	}


	@Override
	public List<VariableDefPo> getActVariable() {
		DataSourceDefPo activate = getActivate();
		if (BeanUtils.isNotEmpty(activate)) {
			return activate.getVariableDefs();
		}
		// Without an active definition, the result is null rather than an empty list.
		return null;
	}

}
