/*
 * Stand-in for the IBPS platform's IResourcesService (ibps-api-auth), written from its implementation in
 * this project (ResourcesService): saves, moves, sorts, deletes and imports PC menu resources.
 */
package com.lc.ibps.api.auth.service;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBException;

/**
 * 资源服务
 */
public interface IResourcesService {

	void save(String jsonData);

	void deleteByIds(String[] ids, boolean cascade);

	void saveSort(String[] ids);

	void move(String id, String systemId, String destinationId);

	void importRes(String xmlData, String systemId, String id, boolean cover)
			throws UnsupportedEncodingException, JAXBException;

	void updateNode(String subSysId);
}
