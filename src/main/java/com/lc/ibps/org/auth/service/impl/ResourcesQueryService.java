/*
 * Read-side resource service: each method asks ResourcesRepository for entities and turns them
 * into strings for IResourcesQueryService callers. When BeanUtils.isEmpty reports that nothing was
 * found, it returns null rather than text. Lookups by id, parent, URL and user return JSON for one
 * object or a set. loadXml passes the repository's XML text through unchanged.
 */
package com.lc.ibps.org.auth.service.impl;

import com.lc.ibps.api.auth.service.IResourcesQueryService;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.repository.ResourcesRepository;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资源查询
 *
 */
@Service
public class ResourcesQueryService implements IResourcesQueryService {
	private ResourcesRepository resourcesRepository;

    @Autowired
    public void setResourcesRepository(ResourcesRepository resourcesRepository) {
        this.resourcesRepository = resourcesRepository;
    }
	
    @Override
	@SuppressWarnings("unchecked")
	public String query(QueryFilter queryFilter) {
		List<ResourcesPo> list = resourcesRepository.query(queryFilter);
		// Uses the list's toString rather than JacksonUtil, so the text format follows how
		// ResourcesPo renders itself; an empty or missing list gives null.
		return BeanUtils.isEmpty(list) ? null:list.toString();
	}
	@Override
	public String get(String id) {
		ResourcesPo po =   resourcesRepository.get(id);
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}
	@Override
	public String getParentResourcesByParentId(String systemId, String parentId) {
		ResourcesPo po =   resourcesRepository.getParentResourcesByParentId(systemId,parentId);
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}

	@Override
	public String getByUrl(String url) {
		ResourcesPo po = resourcesRepository.getByUrl(url);
		return BeanUtils.isEmpty(po) ? null:po.toJsonString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public String findUrlSetByUserId(String userId, boolean isSuper) {
		Set<String> set = resourcesRepository.findUrlSetByUserId(userId, isSuper);
		// The URL set is serialized as a JSON array. isSuper is only passed on, so the repository
		// decides how a super user changes the set.
		return BeanUtils.isEmpty(set) ? null:JacksonUtil.toJsonString(set);
	}

	@Override
	public String loadXml(String systemId, String id) throws Exception {
		return resourcesRepository.loadXml(systemId, id);
	}
	
}
