/*
 * Write-side service for rights configurations. save accepts a JSON object string, uses verify to
 * check that no other record holds its key, and then hands the entity to the injected RightsConfig
 * domain object. deleteByIds rejects an empty id array before delegating. Both checks raise
 * BaseException with a code and text from StateEnum.
 */
package com.lc.ibps.common.rights.service.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.common.rights.service.IRightsConfigMgrService;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.rights.domain.RightsConfig;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RightsConfigMgrServiceImpl implements IRightsConfigMgrService {

	private RightsConfigRepository rightsConfigRepository;
	private RightsConfig rightConfig;

	@Autowired
	public void setRightsConfigRepository(RightsConfigRepository rightsConfigRepository) {
		this.rightsConfigRepository = rightsConfigRepository;
	}

	@Autowired
	public void setRightConfig(RightsConfig rightConfig) {
		this.rightConfig = rightConfig;
	}

	@Override
	public void save(String jsonData) {
		if(JacksonUtil.isNotJsonObject(jsonData)){
			throw new BaseException(StateEnum.ERROR_PARTY_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_PARTY_DATA_INCOMPLETE.getText());
		}
		RightsConfigPo po = RightsConfigPo.fromJsonString(jsonData);
		// The check must come before the save, or a second record with the same key could be
		// stored.
		this.verify(po.getId(), po.getKey());
		rightConfig.save(po);
	}

	@Override
	public void deleteByIds(String[] ids) {
		if (BeanUtils.isEmpty(ids)) {
			throw new BaseException(StateEnum.ERROR_SERVICE_ID_DATA_INCOMPLETE.getCode(), StateEnum.ERROR_SERVICE_ID_DATA_INCOMPLETE.getText());
		}
		rightConfig.deleteByIds(ids);
	}

	@Override
	public void verify(String id, String key) {
		RightsConfigPo rightsPo = rightsConfigRepository.getByKey(key);
		// An empty id means a new record, so any existing record with the key is a clash. With an
		// id, a match is allowed only when it is the same record. Example: for id "1", if the
		// key's record has id "2", verify throws.
		if (StringUtil.isEmpty(id)) {
			if (BeanUtils.isNotEmpty(rightsPo)) {
				throw new BaseException(StateEnum.ERROR_SERVICE_BUSINESS_PRIMARY_KEY_ALREADY_EXISTS.getCode(), StateEnum.ERROR_SERVICE_BUSINESS_PRIMARY_KEY_ALREADY_EXISTS.getText());
			}
		} else {
			if (BeanUtils.isNotEmpty(rightsPo) && !id.equals(rightsPo.getId())) {
				throw new BaseException(StateEnum.ERROR_SERVICE_BUSINESS_PRIMARY_KEY_ALREADY_EXISTS.getCode(), StateEnum.ERROR_SERVICE_BUSINESS_PRIMARY_KEY_ALREADY_EXISTS.getText());
			}
		}
	}
}
