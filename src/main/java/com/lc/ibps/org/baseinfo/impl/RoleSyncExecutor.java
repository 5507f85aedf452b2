/*
 * Upserts a batch of synced roles, using the role alias as the match key. writeData converts each
 * row map to a PartyRolePo via the inherited fullObjectValue, then hands the list to save. save
 * checks each alias against the role repository and collects the unmatched roles for creation and
 * the matched ones for update. The matched ones carry the stored id. The creates are then written
 * through PartyRole, followed by the updates.
 */
package com.lc.ibps.org.baseinfo.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.org.baseinfo.AbsSyncExecutor;
import com.lc.ibps.org.baseinfo.SyncMode;
import com.lc.ibps.org.baseinfo.sync.entity.AbsSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.ResponseDataModel;
import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.repository.PartyRoleRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RoleSyncExecutor extends AbsSyncExecutor {
	
	private static final Logger log = LoggerFactory.getLogger(RoleSyncExecutor.class);

	
	private PartyRoleRepository partyRoleRepository;
	private PartyRole partyRole;

	@Autowired
	public void setPartyRoleRepository(PartyRoleRepository partyRoleRepository) {
		this.partyRoleRepository = partyRoleRepository;
	}
	@Autowired
	public void setPartyRole(PartyRole partyRole) {
		this.partyRole = partyRole;
	}

	@Override
	protected String getMode() {
		return SyncMode.ROLE.value();
	}

	@Override
	protected String  writeData(AbsSyncModel syncModel, ResponseDataModel model, Map<String, Object> extendMap) {
		// An empty datas list still reaches save, which then writes and logs nothing.
		List<Map<String, Object>> datas = model.getDatas();
		List<PartyRolePo> dataList = new ArrayList<PartyRolePo>();
		for (Map<String, Object> data : datas) {
			dataList.add(parse(syncModel, data));
		}
		save(dataList);
		return null;
	}

	private void save(List<PartyRolePo> dataList) {
		// role_alias_ names the query key compared with each role's alias.
		String key = "role_alias_";

		List<PartyRolePo> creates = new ArrayList<PartyRolePo>();
		List<PartyRolePo> updates = new ArrayList<PartyRolePo>();

		// A repeated alias within one batch is queried as given. If that alias is not yet stored,
		// every copy is queued as a create, because no writes happen until the loop ends.
		for (PartyRolePo data : dataList) {
			QueryFilter queryFilter = new DefaultQueryFilter();
			String alias = data.getRoleAlias();
			queryFilter.addFilterWithRealValue(key, alias, alias, QueryOP.EQUAL);

			List<PartyRolePo> datas = this.partyRoleRepository.countExists(queryFilter);
			if (BeanUtils.isEmpty(datas)) {
				creates.add(data);
				continue;
			}

			// Only the first listed match supplies the id. A role matching stored id 3 is
			// therefore updated as id 3 rather than inserted again.
			data.setId(datas.get(0).getId());
			updates.add(data);
		}

		// Creates run before updates, and each list logs its size before being written.
		if (BeanUtils.isNotEmpty(creates)) {
			if (log.isInfoEnabled()) {
				log.info("BaseInfoSync PartyType='{}', Sync create of size '{}'", this.getMode(), creates.size());
			}
			for (PartyRolePo po : creates) {
				this.partyRole.create(po);
			}
		}
		if (BeanUtils.isNotEmpty(updates)) {
			if (log.isInfoEnabled()) {
				log.info("BaseInfoSync PartyType='{}', Sync update of size '{}'", this.getMode(), updates.size());
			}
			for (PartyRolePo po : updates) {
				this.partyRole.update(po);
			}
		}
	}

	/**
	 * Maps one row into a fresh PartyRolePo, using the sync model passed in.
	 */
	private PartyRolePo parse(AbsSyncModel syncModel, Map<String, Object> data) {
		PartyRolePo dataPo = new PartyRolePo();
		Class<PartyRolePo> clazz = PartyRolePo.class;
		return fullObjectValue(syncModel, data, dataPo, clazz);
	}
}
