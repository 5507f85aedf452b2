/*
 * Writes a batch of synced employee rows, but only when the extend map flags "hasUser" as true.
 * Each row becomes a PartyEmployeePo through the inherited fullObjectValue and is matched to an
 * existing user by its account. A row with no such user is created together with a new user
 * account, and a matched row is updated under that user's id.
 */
package com.lc.ibps.org.baseinfo.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.org.baseinfo.AbsSyncExecutor;
import com.lc.ibps.org.baseinfo.SyncMode;
import com.lc.ibps.org.baseinfo.sync.entity.AbsSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.ResponseDataModel;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.repository.PartyUserRepository;

import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EmployeeSyncExecutor extends AbsSyncExecutor {

	@Override
	protected String getMode() {
		return SyncMode.EMPLOYEE.value();
	}

	private PartyEmployee partyEmployee;
	private PartyUserRepository partyUserRepository;

	@Autowired
	public void setPartyEmployee(PartyEmployee partyEmployee) {
		this.partyEmployee = partyEmployee;
	}
	@Autowired
	public void setPartyUserRepository(PartyUserRepository partyUserRepository) {
		this.partyUserRepository = partyUserRepository;
	}

	@Override
	protected String writeData(AbsSyncModel syncModel, ResponseDataModel model, Map<String, Object> extendMap) {
		// Without the flag the whole batch is skipped and nothing is written, but null is still
		// returned.
		if (hasUser(extendMap)) {
			// 人员连同其账号同步，按账号匹配已有人员
			for (Map<String, Object> data : model.getDatas()) {
				PartyEmployeePo po = fullObjectValue(syncModel, data, new PartyEmployeePo(), PartyEmployeePo.class);
				// If a user is found, the PO takes that user's id and is updated. If none is
				// found, createByCascade gets a VO whose new user carries only the row's account.
				PartyUserPo user = partyUserRepository.getByAccount(po.getAccount());
				if (BeanUtils.isEmpty(user)) {
					PartyEmployeeVo vo = new PartyEmployeeVo();
					vo.setUser(new PartyUserPo());
					vo.getUser().setAccount(po.getAccount());
					partyEmployee.createByCascade(vo, po);
				} else {
					po.setId(user.getId());
					partyEmployee.update(po);
				}
			}
		}
		return null;
	}

	/**
	 * An empty extend map counts as false.
	 */
	private boolean hasUser(Map<String, Object> extendMap) {
		if (BeanUtils.isEmpty(extendMap)) {
			return false;
		}
		Object value = extendMap.get("hasUser");
		// The value is read through toString, so Boolean.TRUE or the string "TRUE" gives true. A
		// missing key, "yes" or "1" gives false.
		return Boolean.valueOf(Optional.ofNullable(value).orElse("false").toString());
	}
}
