/*
 * Write-side resource service: JSON or XML from callers becomes ResourcesPo entities, which are
 * checked with ResourcesRepository and handed to the Resources domain object. That domain object
 * performs the saves, deletes, sorting, moves, imports and type updates. The repository is used
 * only for reads and duplicate checks, and the domain object for every change.
 */
package com.lc.ibps.org.auth.service.impl;

import com.lc.ibps.api.auth.service.IResourcesService;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.repository.ResourcesRepository;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资源服务
 *
 */
@Service
public class ResourcesService  implements IResourcesService {
	private ResourcesRepository resourcesRepository;
	private Resources resources;

	@Autowired
	public void setResourcesRepository(ResourcesRepository resourcesRepository) {
		this.resourcesRepository = resourcesRepository;
	}

	@Autowired
	public void setResources(Resources resources) {
		this.resources = resources;
	}

	@Override
	public void save(String jsonData) {
		ResourcesPo po = getResource(jsonData);
		// 判断是否有名字重复的
		Boolean aliasExists =resourcesRepository.isAliasExists(po);
		if(aliasExists){
			throw new OrgException(I18nUtil.getMessage("com.lc.ibps.common.provider.ResourcesProvider.save.alias"));
		}
		Boolean snExists =resourcesRepository.isSnExists(po);
		if(snExists){
			throw new OrgException(I18nUtil.getMessage("com.lc.ibps.common.provider.ResourcesProvider.save.sn"));
		}
		resources.save(po);
	}

	@Override
	public void deleteByIds(String[] ids, boolean cascade) {
		resources.deleteByIds(ids,cascade);
	}

	@Override
	public void saveSort(String[] ids) {
		resources.saveSort(ids);
	}

	@Override
	public void move(String id, String systemId, String destinationId) {
		ResourcesPo resourcesPo = resourcesRepository.get(id);
		// The loaded entity's systemId is overwritten with the given system before the move, so
		// the moved resource ends up in that system under destinationId.
		resourcesPo.setSystemId(systemId);
		resources.move(destinationId, resourcesPo);
	}

	@Override
	public void importRes(String xmlData, String systemId, String id, boolean cover)
			throws UnsupportedEncodingException, JAXBException {
		resources.importRes(xmlData, systemId, id, cover);
	}
	
	/**
     * 从JSON获得资源
     * 
     * @param json
     * @return
     */
    private ResourcesPo getResource(String json) {
        return ResourcesPo.fromJsonString(json);
    }

	@Override
	public void updateNode(String subSysId) {
		List<ResourcesPo> resList = resourcesRepository.findNullTypeBySystemId(subSysId);
		for(ResourcesPo po : resList){
			// Folders flagged "Y" become type dir, and any other value, including null, becomes
			// menu. Comparing from the literal keeps a null flag from throwing. Each entity is
			// updated separately.
			if("Y".equals(po.getIsFolder())){
				po.setResourceType("dir");
			}else{
				po.setResourceType("menu");
			}
			resources.update(po);
		}
		
	}
	

}
